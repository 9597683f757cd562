/*
 * Injects the userUseCase field of a SettingsAccountMailPasswordActivity. The provider is kept
 * from construction, and each injectMembers call rejects a null activity and then stores a value
 * fetched with get().
 */
package jp.co.cymefen.presentation.activity;

import dagger.MembersInjector;

import jp.co.cymefen.domain.usecase.UserUseCase;

import javax.inject.Provider;

public final class SettingsAccountMailPasswordActivity_MembersInjector implements MembersInjector<SettingsAccountMailPasswordActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  public SettingsAccountMailPasswordActivity_MembersInjector(
      Provider<UserUseCase> userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<SettingsAccountMailPasswordActivity> create(
      Provider<UserUseCase> userUseCaseProvider) {
    return new SettingsAccountMailPasswordActivity_MembersInjector(userUseCaseProvider);
  }

  @Override
  public void injectMembers(SettingsAccountMailPasswordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Replaces any value the field held before, so injecting twice leaves only the latest value.
    instance.userUseCase = userUseCaseProvider.get();
  }
}
