/*
 * Sets the loginUseCase and userUseCase fields of a LoginFormMailPasswordFragment. The two objects
 * are held from construction. injectMembers calls get() on each held object, casts the results to
 * C_2 and u0_2, and writes them through the two static setters. Those setters can also be called
 * on their own with ready values.
 */
package jp.co.cymefen.presentation.fragment.login;

import b5.a_2;

import jp.co.cymefen.domain.usecase.C_2;
import jp.co.cymefen.domain.usecase.u0_2;

public final class LoginFormMailPasswordFragment_MembersInjector implements a_2 {
  private final M5.a_2 loginUseCaseProvider;

  private final M5.a_2 userUseCaseProvider;

  public LoginFormMailPasswordFragment_MembersInjector(M5.a_2 loginUseCaseProvider, M5.a_2 userUseCaseProvider) {
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static a_2 create(M5.a_2 loginUseCaseProvider,
      M5.a_2 userUseCaseProvider) {
    return new LoginFormMailPasswordFragment_MembersInjector(loginUseCaseProvider, userUseCaseProvider);
  }

  /**
   * Untyped entry point. Any argument that is not a LoginFormMailPasswordFragment fails the cast
   * with a ClassCastException before any field is written.
   */
  public void injectMembers(Object instance) {
    injectMembers((LoginFormMailPasswordFragment) instance);
  }

  public void injectMembers(LoginFormMailPasswordFragment instance) {
    // get() runs again on every injectMembers call, and the result goes straight into the field.
    // The login use case is written before the user use case.
    injectLoginUseCase(instance, (C_2) loginUseCaseProvider.get());
    injectUserUseCase(instance, (u0_2) userUseCaseProvider.get());
  }

  public static void injectLoginUseCase(LoginFormMailPasswordFragment instance, C_2 loginUseCase) {
    instance.loginUseCase = loginUseCase;
  }

  public static void injectUserUseCase(LoginFormMailPasswordFragment instance, u0_2 userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
