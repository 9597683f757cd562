/*
 * Builds ActivityEditViewModel for dependency injection. It keeps a provider for the
 * SavedStateHandle and one for the ActivityUseCase, and get() resolves both before calling
 * newInstance, which runs the constructor.
 */
package jp.co.cymefen.presentation.viewmodel;

import javax.inject.Provider;

import androidx.lifecycle.SavedStateHandle;

import jp.co.cymefen.domain.usecase.ActivityUseCase;

public final class ActivityEditViewModel_Factory implements Provider<ActivityEditViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ActivityUseCase> activityUseCaseProvider;

  public ActivityEditViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ActivityUseCase> activityUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
  }

  @Override
  public ActivityEditViewModel get() {
    // A new view model per call. The handle is resolved before the use case, so a failure in the
    // first provider means the second is never asked.
    return newInstance(savedStateHandleProvider.get(), activityUseCaseProvider.get());
  }

  public static ActivityEditViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ActivityUseCase> activityUseCaseProvider) {
    return new ActivityEditViewModel_Factory(savedStateHandleProvider, activityUseCaseProvider);
  }

  /**
   * Direct construction from values already in hand, with no providers involved.
   */
  public static ActivityEditViewModel newInstance(SavedStateHandle savedStateHandle,
      ActivityUseCase activityUseCase) {
    return new ActivityEditViewModel(savedStateHandle, activityUseCase);
  }
}
