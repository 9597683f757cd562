/*
 * Creates GroupLocationSharingCodeViewModel from a SavedStateHandle provider and a LogUseCase
 * provider stored at construction; get() resolves both and passes them to newInstance.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import androidx.lifecycle.SavedStateHandle;

import jp.co.cymefen.domain.usecase.LogUseCase;

public final class GroupLocationSharingCodeViewModel_Factory implements Provider<GroupLocationSharingCodeViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LogUseCase> logUseCaseProvider;

  public GroupLocationSharingCodeViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LogUseCase> logUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.logUseCaseProvider = logUseCaseProvider;
  }

  @Override
  public GroupLocationSharingCodeViewModel get() {
    // The SavedStateHandle is fetched before the LogUseCase, and the result is always a fresh view
    // model, since newInstance uses new.
    return newInstance(savedStateHandleProvider.get(), logUseCaseProvider.get());
  }

  public static GroupLocationSharingCodeViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LogUseCase> logUseCaseProvider) {
    return new GroupLocationSharingCodeViewModel_Factory(savedStateHandleProvider, logUseCaseProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the view model directly, bypassing
   * the providers.
   */
  public static GroupLocationSharingCodeViewModel newInstance(SavedStateHandle savedStateHandle,
      LogUseCase logUseCase) {
    return new GroupLocationSharingCodeViewModel(savedStateHandle, logUseCase);
  }
}
