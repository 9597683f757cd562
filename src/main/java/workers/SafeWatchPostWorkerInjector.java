package workers;

import jp.co.cymefen.data.repository.SafeWatchRepository;
import jp.co.cymefen.util.worker.SafeWatchPostWorker;

/**
 * Dagger's members injector of SafeWatchPostWorker: sets the fields that the worker injects.
 */
public final class SafeWatchPostWorkerInjector {
  private SafeWatchPostWorkerInjector() {
  }

  public static void setSafeWatchRepository(SafeWatchPostWorker instance, SafeWatchRepository value) {
    instance.setSafeWatchRepository(value);
  }
}
