/*
 * Fills a SettingsAccountMessageActivity's userUseCase field from one stored provider.
 * injectMembers fetches a value on every call and forwards it to the static setter. The setter
 * writes the field directly, so it can also be used without an injector, provided the field stays
 * non-private.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class SettingsAccountMessageActivity_MembersInjector implements MembersInjector<SettingsAccountMessageActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  public SettingsAccountMessageActivity_MembersInjector(
      Provider<UserUseCase> userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<SettingsAccountMessageActivity> create(
      Provider<UserUseCase> userUseCaseProvider) {
    return new SettingsAccountMessageActivity_MembersInjector(userUseCaseProvider);
  }

  @Override
  public void injectMembers(SettingsAccountMessageActivity instance) {
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public static void injectUserUseCase(SettingsAccountMessageActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
