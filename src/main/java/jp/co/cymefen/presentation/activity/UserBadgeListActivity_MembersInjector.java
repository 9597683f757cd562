/*
 * Sets a UserBadgeListActivity's userUseCase field from the one provider this injector stores.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;

import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class UserBadgeListActivity_MembersInjector implements MembersInjector<UserBadgeListActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  /**
   * The provider is kept as given and is only read later, in injectMembers.
   */
  public UserBadgeListActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<UserBadgeListActivity> create(
      Provider<UserUseCase> userUseCaseProvider) {
    return new UserBadgeListActivity_MembersInjector(userUseCaseProvider);
  }

  @Override
  public void injectMembers(UserBadgeListActivity instance) {
    // Each call asks the provider for a value again, so injecting two activities makes two get
    // calls on the same provider.
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public static void injectUserUseCase(UserBadgeListActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
