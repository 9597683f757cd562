package workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import jp.co.cymefen.util.worker.LocalMemoUploadWorker;

/**
 * Dagger's factory of LocalMemoUploadWorker: makes the worker that the app's worker factory hands to WorkManager.
 */
public final class LocalMemoUploadWorkerFactory {
  private LocalMemoUploadWorkerFactory() {
  }

  public static LocalMemoUploadWorker create(Context context, WorkerParameters workerParameters) {
    return new LocalMemoUploadWorker(context, workerParameters);
  }
}
