package workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import jp.co.cymefen.util.worker.FuturePlansSaveWorker;

/**
 * Dagger's factory of FuturePlansSaveWorker: makes the worker that the app's worker factory hands to WorkManager.
 */
public final class FuturePlansSaveWorkerFactory {
  private FuturePlansSaveWorkerFactory() {
  }

  public static FuturePlansSaveWorker create(Context context, WorkerParameters workerParameters) {
    return new FuturePlansSaveWorker(context, workerParameters);
  }
}
