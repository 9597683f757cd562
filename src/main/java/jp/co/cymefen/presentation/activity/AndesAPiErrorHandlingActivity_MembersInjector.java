/*
 * Sets the loginUseCase field of an AndesAPiErrorHandlingActivity. The provider is stored at
 * construction, and each injectMembers call asks it for a value and hands that value to the static
 * setter, which can also be called on its own.
 */
package jp.co.cymefen.presentation.activity;

import dagger.MembersInjector;

import usecase.LoginUseCase;

public final class AndesAPiErrorHandlingActivity_MembersInjector implements MembersInjector<AndesAPiErrorHandlingActivity> {
  private final zb.a_2<LoginUseCase> loginUseCaseProvider;

  public AndesAPiErrorHandlingActivity_MembersInjector(zb.a_2<LoginUseCase> loginUseCaseProvider) {
    this.loginUseCaseProvider = loginUseCaseProvider;
  }

  public static MembersInjector<AndesAPiErrorHandlingActivity> create(
      zb.a_2<LoginUseCase> loginUseCaseProvider) {
    return new AndesAPiErrorHandlingActivity_MembersInjector(loginUseCaseProvider);
  }

  @Override
  public void injectMembers(AndesAPiErrorHandlingActivity instance) {
    injectLoginUseCase(instance, loginUseCaseProvider.get());
  }

  public static void injectLoginUseCase(AndesAPiErrorHandlingActivity instance,
      LoginUseCase loginUseCase) {
    // The field is assigned directly, so it must stay non-private and in this package.
    instance.loginUseCase = loginUseCase;
  }
}
