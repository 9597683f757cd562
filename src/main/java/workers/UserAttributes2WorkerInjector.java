package workers;

import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.util.worker.UserAttributes2Worker;

/**
 * Dagger's members injector of UserAttributes2Worker: sets the fields that the worker injects.
 */
public final class UserAttributes2WorkerInjector {
  private UserAttributes2WorkerInjector() {
  }

  public static void setUserUseCase(UserAttributes2Worker instance, UserUseCase value) {
    instance.setUserUseCase(value);
  }
}
