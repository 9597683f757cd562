/*
 * Fills a LoginFormMailFragment's loginUseCase and userUseCase fields from two providers fixed at
 * construction. Each injectMembers call fetches one value from each provider, the login use case
 * first and then the user use case, and passes each value to its own static setter. The setters
 * only assign the field and can be used on their own with ready instances.
 */
package jp.co.cymefen.presentation.fragment.login;

import fc.LoginUseCase;
import fc.UserUseCase;

import ka.a_2;

public final class LoginFormMailFragment_MembersInjector implements a_2<LoginFormMailFragment> {
  private final vb.a_2<LoginUseCase> loginUseCaseProvider;

  private final vb.a_2<UserUseCase> userUseCaseProvider;

  public LoginFormMailFragment_MembersInjector(vb.a_2<LoginUseCase> loginUseCaseProvider,
      vb.a_2<UserUseCase> userUseCaseProvider) {
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static a_2<LoginFormMailFragment> create(vb.a_2<LoginUseCase> loginUseCaseProvider,
      vb.a_2<UserUseCase> userUseCaseProvider) {
    return new LoginFormMailFragment_MembersInjector(loginUseCaseProvider, userUseCaseProvider);
  }

  @Override
  public void injectMembers(LoginFormMailFragment instance) {
    // Providers are asked for values only here, at injection time, and never in the constructor.
    injectLoginUseCase(instance, loginUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public static void injectLoginUseCase(LoginFormMailFragment instance,
      LoginUseCase loginUseCase) {
    instance.loginUseCase = loginUseCase;
  }

  public static void injectUserUseCase(LoginFormMailFragment instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
