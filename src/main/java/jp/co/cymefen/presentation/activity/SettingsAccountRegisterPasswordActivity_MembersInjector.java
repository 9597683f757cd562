/*
 * Assigns a UserUseCase to a SettingsAccountRegisterPasswordActivity. The only state is the
 * provider given to the constructor or to create. Each injectMembers call takes one get result and
 * passes it through the public static setter, which stores it unchanged, null included. Because
 * the field is written directly, it cannot be private.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class SettingsAccountRegisterPasswordActivity_MembersInjector implements MembersInjector<SettingsAccountRegisterPasswordActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  public SettingsAccountRegisterPasswordActivity_MembersInjector(
      Provider<UserUseCase> userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<SettingsAccountRegisterPasswordActivity> create(
      Provider<UserUseCase> userUseCaseProvider) {
    return new SettingsAccountRegisterPasswordActivity_MembersInjector(userUseCaseProvider);
  }

  @Override
  public void injectMembers(SettingsAccountRegisterPasswordActivity instance) {
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public static void injectUserUseCase(SettingsAccountRegisterPasswordActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
