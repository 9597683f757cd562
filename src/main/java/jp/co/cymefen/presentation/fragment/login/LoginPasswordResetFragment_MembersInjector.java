/*
 * Sets the single userUseCase field of a LoginPasswordResetFragment. injectMembers calls get() on
 * the object held since construction, casts the result to u0_2 and assigns it through the static
 * setter.
 */
package jp.co.cymefen.presentation.fragment.login;

import b5.a_2;

import jp.co.cymefen.domain.usecase.u0_2;

public final class LoginPasswordResetFragment_MembersInjector implements a_2 {
  private final M5.a_2 userUseCaseProvider;

  public LoginPasswordResetFragment_MembersInjector(M5.a_2 userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static a_2 create(M5.a_2 userUseCaseProvider) {
    return new LoginPasswordResetFragment_MembersInjector(userUseCaseProvider);
  }

  /**
   * Casting here means a wrong argument type fails with ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((LoginPasswordResetFragment) instance);
  }

  public void injectMembers(LoginPasswordResetFragment instance) {
    injectUserUseCase(instance, (u0_2) userUseCaseProvider.get());
  }

  public static void injectUserUseCase(LoginPasswordResetFragment instance, u0_2 userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
