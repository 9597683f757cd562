/*
 * Sets a UserUseCase on a SettingsAccountEditMailPasswordActivity. The single provider is kept
 * from construction or from create. Each injectMembers call invokes get once and hands the result
 * to the public static setter, which assigns it as returned, without checking for null. Direct
 * assignment means the field cannot be private.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class SettingsAccountEditMailPasswordActivity_MembersInjector implements MembersInjector<SettingsAccountEditMailPasswordActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  public SettingsAccountEditMailPasswordActivity_MembersInjector(
      Provider<UserUseCase> userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<SettingsAccountEditMailPasswordActivity> create(
      Provider<UserUseCase> userUseCaseProvider) {
    return new SettingsAccountEditMailPasswordActivity_MembersInjector(userUseCaseProvider);
  }

  @Override
  public void injectMembers(SettingsAccountEditMailPasswordActivity instance) {
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public static void injectUserUseCase(SettingsAccountEditMailPasswordActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
