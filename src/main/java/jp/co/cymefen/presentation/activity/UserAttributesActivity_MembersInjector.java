/*
 * Sets a UserAttributesActivity's userUseCase field, the only member this injector writes. The
 * provider is stored at construction and read only when injectMembers runs. The static
 * injectUserUseCase can set the field directly with a value the caller already has.
 */
package jp.co.cymefen.presentation.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import usecase.UserUseCase;

public final class UserAttributesActivity_MembersInjector implements MembersInjector<UserAttributesActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  public UserAttributesActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<UserAttributesActivity> create(
      Provider<UserUseCase> userUseCaseProvider) {
    return new UserAttributesActivity_MembersInjector(userUseCaseProvider);
  }

  @Override
  public void injectMembers(UserAttributesActivity instance) {
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public static void injectUserUseCase(UserAttributesActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
