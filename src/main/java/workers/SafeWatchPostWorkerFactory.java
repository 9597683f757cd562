package workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import jp.co.cymefen.util.worker.SafeWatchPostWorker;

/**
 * Dagger's factory of SafeWatchPostWorker: makes the worker that the app's worker factory hands to WorkManager.
 */
public final class SafeWatchPostWorkerFactory {
  private SafeWatchPostWorkerFactory() {
  }

  public static SafeWatchPostWorker create(Context context, WorkerParameters workerParameters) {
    return new SafeWatchPostWorker(context, workerParameters);
  }
}
