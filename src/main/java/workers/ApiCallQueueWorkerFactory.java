package workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import jp.co.cymefen.util.worker.ApiCallQueueWorker;

/**
 * Dagger's factory of ApiCallQueueWorker: makes the worker that the app's worker factory hands to WorkManager.
 */
public final class ApiCallQueueWorkerFactory {
  private ApiCallQueueWorkerFactory() {
  }

  public static ApiCallQueueWorker create(Context context, WorkerParameters workerParameters) {
    return new ApiCallQueueWorker(context, workerParameters);
  }
}
