package workers;

import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.util.worker.UserAttributes1Worker;

/**
 * Dagger's members injector of UserAttributes1Worker: sets the fields that the worker injects.
 */
public final class UserAttributes1WorkerInjector {
  private UserAttributes1WorkerInjector() {
  }

  public static void setUserUseCase(UserAttributes1Worker instance, UserUseCase value) {
    instance.setUserUseCase(value);
  }
}
