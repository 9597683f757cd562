package workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import jp.co.cymefen.util.worker.ActivityUploadWorker;

/**
 * Dagger's factory of ActivityUploadWorker: makes the worker that the app's worker factory hands to WorkManager.
 */
public final class ActivityUploadWorkerFactory {
  private ActivityUploadWorkerFactory() {
  }

  public static ActivityUploadWorker create(Context context, WorkerParameters workerParameters) {
    return new ActivityUploadWorker(context, workerParameters);
  }
}
