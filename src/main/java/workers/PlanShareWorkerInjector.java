package workers;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.util.worker.PlanShareWorker;

/**
 * Dagger's members injector of PlanShareWorker: sets the fields that the worker injects.
 */
public final class PlanShareWorkerInjector {
  private PlanShareWorkerInjector() {
  }

  public static void setPreferenceRepository(PlanShareWorker instance, PreferenceRepository value) {
    instance.setPreferenceRepository(value);
  }
}
