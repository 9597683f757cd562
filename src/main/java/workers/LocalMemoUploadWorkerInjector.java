package workers;

import jp.co.cymefen.domain.usecase.ImageUploadUseCase;
import jp.co.cymefen.domain.usecase.MemoUseCase;
import jp.co.cymefen.domain.usecase.ToolTipPreferences;
import jp.co.cymefen.util.worker.LocalMemoUploadWorker;

/**
 * Dagger's members injector of LocalMemoUploadWorker: sets the fields that the worker injects.
 */
public final class LocalMemoUploadWorkerInjector {
  private LocalMemoUploadWorkerInjector() {
  }

  public static void setMemoUseCase(LocalMemoUploadWorker instance, MemoUseCase value) {
    instance.setMemoUseCase(value);
  }

  public static void setImageUploadUseCase(LocalMemoUploadWorker instance, ImageUploadUseCase value) {
    instance.setImageUseCase(value);
  }

  public static void setToolTipPreferences(LocalMemoUploadWorker instance, ToolTipPreferences value) {
    instance.setToolTipUseCase(value);
  }
}
