package workers;

import jp.co.cymefen.domain.usecase.PlanUseCase;
import jp.co.cymefen.util.worker.FuturePlansSaveWorker;

/**
 * Dagger's members injector of FuturePlansSaveWorker: sets the fields that the worker injects.
 */
public final class FuturePlansSaveWorkerInjector {
  private FuturePlansSaveWorkerInjector() {
  }

  public static void setPlanUseCase(FuturePlansSaveWorker instance, PlanUseCase value) {
    instance.setPlanUseCase(value);
  }
}
