package workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import jp.co.cymefen.util.worker.UserAttributes2Worker;

/**
 * Dagger's factory of UserAttributes2Worker: makes the worker that the app's worker factory hands to WorkManager.
 */
public final class UserAttributes2WorkerFactory {
  private UserAttributes2WorkerFactory() {
  }

  public static UserAttributes2Worker create(Context context, WorkerParameters workerParameters) {
    return new UserAttributes2Worker(context, workerParameters);
  }
}
