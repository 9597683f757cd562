/*
 * Builds AllowUserListsViewModel for dependency injection from two providers, one for a
 * SavedStateHandle and one for an ActivityUseCase. get() resolves both and passes them to
 * newInstance, which calls the constructor.
 */
package jp.co.cymefen.presentation.viewmodel;

import javax.inject.Provider;

import androidx.lifecycle.SavedStateHandle;

import jp.co.cymefen.domain.usecase.ActivityUseCase;

public final class AllowUserListsViewModel_Factory implements Provider<AllowUserListsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ActivityUseCase> activityUseCaseProvider;

  public AllowUserListsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ActivityUseCase> activityUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
  }

  @Override
  public AllowUserListsViewModel get() {
    // Returns a new view model each time. The handle is resolved before the use case, and a
    // provider that throws stops the call.
    return newInstance(savedStateHandleProvider.get(), activityUseCaseProvider.get());
  }

  public static AllowUserListsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ActivityUseCase> activityUseCaseProvider) {
    return new AllowUserListsViewModel_Factory(savedStateHandleProvider, activityUseCaseProvider);
  }

  /**
   * Builds the view model from values the caller already holds, without going through providers.
   */
  public static AllowUserListsViewModel newInstance(SavedStateHandle savedStateHandle,
      ActivityUseCase activityUseCase) {
    return new AllowUserListsViewModel(savedStateHandle, activityUseCase);
  }
}
