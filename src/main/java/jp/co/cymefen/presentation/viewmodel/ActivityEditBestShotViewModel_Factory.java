/*
 * Builds ActivityEditBestShotViewModel for dependency injection from two providers, one for a
 * SavedStateHandle and one for an ActivityUseCase. get() takes one value from each and passes them
 * to newInstance, which calls the constructor.
 */
package jp.co.cymefen.presentation.viewmodel;

import javax.inject.Provider;

import androidx.lifecycle.SavedStateHandle;

import jp.co.cymefen.domain.usecase.ActivityUseCase;

public final class ActivityEditBestShotViewModel_Factory implements Provider<ActivityEditBestShotViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ActivityUseCase> activityUseCaseProvider;

  public ActivityEditBestShotViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ActivityUseCase> activityUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
  }

  @Override
  public ActivityEditBestShotViewModel get() {
    // Every call yields a new view model. The SavedStateHandle is fetched before the use case, and
    // a provider that throws stops construction.
    return newInstance(savedStateHandleProvider.get(), activityUseCaseProvider.get());
  }

  public static ActivityEditBestShotViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ActivityUseCase> activityUseCaseProvider) {
    return new ActivityEditBestShotViewModel_Factory(savedStateHandleProvider, activityUseCaseProvider);
  }

  /**
   * Lets callers that already hold both values build the view model without any provider.
   */
  public static ActivityEditBestShotViewModel newInstance(SavedStateHandle savedStateHandle,
      ActivityUseCase activityUseCase) {
    return new ActivityEditBestShotViewModel(savedStateHandle, activityUseCase);
  }
}
