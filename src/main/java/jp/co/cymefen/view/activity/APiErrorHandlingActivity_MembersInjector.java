/*
 * Fills the loginUseCase field of an APiErrorHandlingActivity from a Provider. create or the
 * constructor stores the provider, and each injectMembers call fetches one object from it and
 * hands that object to the static setter.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.domain.usecase.LoginUseCase;

public final class APiErrorHandlingActivity_MembersInjector implements MembersInjector<APiErrorHandlingActivity> {
  private final Provider loginUseCaseProvider;

  public APiErrorHandlingActivity_MembersInjector(Provider loginUseCaseProvider) {
    this.loginUseCaseProvider = loginUseCaseProvider;
  }

  public static MembersInjector<APiErrorHandlingActivity> create(
      Provider loginUseCaseProvider) {
    return new APiErrorHandlingActivity_MembersInjector(loginUseCaseProvider);
  }

  @Override
  public void injectMembers(APiErrorHandlingActivity instance) {
    // The raw Provider returns Object, so this cast throws ClassCastException if the provider
    // yields anything but a LoginUseCase.
    injectLoginUseCase(instance, (LoginUseCase) loginUseCaseProvider.get());
  }

  public static void injectLoginUseCase(APiErrorHandlingActivity instance,
      LoginUseCase loginUseCase) {
    instance.loginUseCase = loginUseCase;
  }
}
