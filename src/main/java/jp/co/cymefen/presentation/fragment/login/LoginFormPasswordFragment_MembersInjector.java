/*
 * Injects loginUseCase and termUseCase into a LoginFormPasswordFragment. The constructor keeps
 * both providers. injectMembers takes a value from each provider on every call, the login use case
 * first and the term use case second, and assigns them through the static setters. Those setters
 * need no provider and can be called alone with existing instances.
 */
package jp.co.cymefen.presentation.fragment.login;

import fc.LoginUseCase;
import fc.TermUseCase;

import ka.a_2;

public final class LoginFormPasswordFragment_MembersInjector implements a_2<LoginFormPasswordFragment> {
  private final vb.a_2<LoginUseCase> loginUseCaseProvider;

  private final vb.a_2<TermUseCase> termUseCaseProvider;

  public LoginFormPasswordFragment_MembersInjector(vb.a_2<LoginUseCase> loginUseCaseProvider,
      vb.a_2<TermUseCase> termUseCaseProvider) {
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.termUseCaseProvider = termUseCaseProvider;
  }

  public static a_2<LoginFormPasswordFragment> create(vb.a_2<LoginUseCase> loginUseCaseProvider,
      vb.a_2<TermUseCase> termUseCaseProvider) {
    return new LoginFormPasswordFragment_MembersInjector(loginUseCaseProvider, termUseCaseProvider);
  }

  @Override
  public void injectMembers(LoginFormPasswordFragment instance) {
    // Nothing is fetched until a fragment is injected, and each fragment gets its own get() calls.
    injectLoginUseCase(instance, loginUseCaseProvider.get());
    injectTermUseCase(instance, termUseCaseProvider.get());
  }

  public static void injectLoginUseCase(LoginFormPasswordFragment instance,
      LoginUseCase loginUseCase) {
    instance.loginUseCase = loginUseCase;
  }

  public static void injectTermUseCase(LoginFormPasswordFragment instance,
      TermUseCase termUseCase) {
    instance.termUseCase = termUseCase;
  }
}
