package workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import jp.co.cymefen.util.worker.PlanShareWorker;

/**
 * Dagger's factory of PlanShareWorker: makes the worker that the app's worker factory hands to WorkManager.
 */
public final class PlanShareWorkerFactory {
  private PlanShareWorkerFactory() {
  }

  public static PlanShareWorker create(Context context, WorkerParameters workerParameters) {
    return new PlanShareWorker(context, workerParameters);
  }
}
