/*
 * Fills the loginUseCase and termUseCase fields of a LoginListFragment. injectMembers calls get()
 * on each of the two objects held since construction and casts the results to C_2 and l0_2. It
 * then assigns them through static setters, which callers may also use directly.
 */
package jp.co.cymefen.presentation.fragment.login;

import b5.a_2;

import jp.co.cymefen.domain.usecase.C_2;
import jp.co.cymefen.domain.usecase.l0_2;

public final class LoginListFragment_MembersInjector implements a_2 {
  private final M5.a_2 loginUseCaseProvider;

  private final M5.a_2 termUseCaseProvider;

  public LoginListFragment_MembersInjector(M5.a_2 loginUseCaseProvider,
      M5.a_2 termUseCaseProvider) {
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.termUseCaseProvider = termUseCaseProvider;
  }

  public static a_2 create(M5.a_2 loginUseCaseProvider,
      M5.a_2 termUseCaseProvider) {
    return new LoginListFragment_MembersInjector(loginUseCaseProvider, termUseCaseProvider);
  }

  /**
   * Casts its argument to LoginListFragment, so any other type throws ClassCastException and
   * leaves the fields untouched.
   */
  public void injectMembers(Object instance) {
    injectMembers((LoginListFragment) instance);
  }

  public void injectMembers(LoginListFragment instance) {
    // Each field gets a fresh get() result per call, set in a fixed order: the login use case
    // first, then the term use case.
    injectLoginUseCase(instance, (C_2) loginUseCaseProvider.get());
    injectTermUseCase(instance, (l0_2) termUseCaseProvider.get());
  }

  public static void injectLoginUseCase(LoginListFragment instance, C_2 loginUseCase) {
    instance.loginUseCase = loginUseCase;
  }

  public static void injectTermUseCase(LoginListFragment instance, l0_2 termUseCase) {
    instance.termUseCase = termUseCase;
  }
}
