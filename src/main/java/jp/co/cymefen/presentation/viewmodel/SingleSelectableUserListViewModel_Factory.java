/*
 * Builds SingleSelectableUserListViewModel from a single UserUseCase provider, resolving the use
 * case on each get() and constructing a new view model every time.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class SingleSelectableUserListViewModel_Factory implements Provider<SingleSelectableUserListViewModel> {
  private final Provider<UserUseCase> userUseCaseProvider;

  public SingleSelectableUserListViewModel_Factory(Provider<UserUseCase> userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public SingleSelectableUserListViewModel get() {
    // A null provider passed to the constructor fails here with a NullPointerException, not at
    // construction.
    return newInstance(userUseCaseProvider.get());
  }

  public static SingleSelectableUserListViewModel_Factory create(
      Provider<UserUseCase> userUseCaseProvider) {
    return new SingleSelectableUserListViewModel_Factory(userUseCaseProvider);
  }

  /**
   * Bypasses the provider when the use case is already available.
   */
  public static SingleSelectableUserListViewModel newInstance(UserUseCase userUseCase) {
    return new SingleSelectableUserListViewModel(userUseCase);
  }
}
