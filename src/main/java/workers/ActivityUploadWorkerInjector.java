package workers;

import jp.co.cymefen.view.presenter.ActivityUploadPresenter;
import jp.co.cymefen.util.worker.ActivityUploadWorker;

/**
 * Dagger's members injector of ActivityUploadWorker: sets the fields that the worker injects.
 */
public final class ActivityUploadWorkerInjector {
  private ActivityUploadWorkerInjector() {
  }

  public static void setPresenter(ActivityUploadWorker instance, ActivityUploadPresenter value) {
    instance.setActivityUploadPresenter(value);
  }
}
