package workers;

import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.util.worker.ApiCallQueueWorker;

/**
 * Dagger's members injector of ApiCallQueueWorker: sets the fields that the worker injects.
 */
public final class ApiCallQueueWorkerInjector {
  private ApiCallQueueWorkerInjector() {
  }

  public static void setUserUseCase(ApiCallQueueWorker instance, UserUseCase value) {
    instance.setUserUseCase(value);
  }

  public static void setActivityRecordingUseCase(ApiCallQueueWorker instance, ActivityRecordingUseCase value) {
    instance.setLogUseCase(value);
  }
}
