package workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import jp.co.cymefen.util.worker.UserAttributes1Worker;

/**
 * Dagger's factory of UserAttributes1Worker: makes the worker that the app's worker factory hands to WorkManager.
 */
public final class UserAttributes1WorkerFactory {
  private UserAttributes1WorkerFactory() {
  }

  public static UserAttributes1Worker create(Context context, WorkerParameters workerParameters) {
    return new UserAttributes1Worker(context, workerParameters);
  }
}
