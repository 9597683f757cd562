package jp.co.cymefen.presentation.fragment.login;

import fc.t6_2;
import fc.v2_2;

import ka.a_2;

/**
 * Same bindings as the nickname injector, typed for the password fragment; the fields must be
 * non-private in this package.
 */
public final class LoginFormPasswordFragment_MembersInjector implements a_2<LoginFormPasswordFragment> {
  private final vb.a_2<v2_2> loginUseCaseProvider;

  private final vb.a_2<t6_2> termUseCaseProvider;

  public LoginFormPasswordFragment_MembersInjector(vb.a_2<v2_2> loginUseCaseProvider,
      vb.a_2<t6_2> termUseCaseProvider) {
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.termUseCaseProvider = termUseCaseProvider;
  }

  public static a_2<LoginFormPasswordFragment> create(vb.a_2<v2_2> loginUseCaseProvider,
      vb.a_2<t6_2> termUseCaseProvider) {
    return new LoginFormPasswordFragment_MembersInjector(loginUseCaseProvider, termUseCaseProvider);
  }

  @Override
  public void injectMembers(LoginFormPasswordFragment instance) {
    // Both fields are filled on every call, so injecting twice replaces the earlier values.
    injectLoginUseCase(instance, loginUseCaseProvider.get());
    injectTermUseCase(instance, termUseCaseProvider.get());
  }

  public static void injectLoginUseCase(LoginFormPasswordFragment instance,
      v2_2 loginUseCase) {
    instance.loginUseCase = loginUseCase;
  }

  /**
   * Static so the term use case can be set on its own.
   */
  public static void injectTermUseCase(LoginFormPasswordFragment instance,
      t6_2 termUseCase) {
    instance.termUseCase = termUseCase;
  }
}
