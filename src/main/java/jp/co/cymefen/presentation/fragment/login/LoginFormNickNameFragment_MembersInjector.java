/*
 * Gives a LoginFormNickNameFragment its loginUseCase and termUseCase fields. The two providers are
 * stored at construction, and injectMembers draws one value from each per call, login before term,
 * then hands each value to a static setter. Each setter does a plain field assignment, so it can
 * also be called directly.
 */
package jp.co.cymefen.presentation.fragment.login;

import fc.LoginUseCase;
import fc.TermUseCase;

import ka.a_2;

public final class LoginFormNickNameFragment_MembersInjector implements a_2<LoginFormNickNameFragment> {
  private final vb.a_2<LoginUseCase> loginUseCaseProvider;

  private final vb.a_2<TermUseCase> termUseCaseProvider;

  public LoginFormNickNameFragment_MembersInjector(vb.a_2<LoginUseCase> loginUseCaseProvider,
      vb.a_2<TermUseCase> termUseCaseProvider) {
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.termUseCaseProvider = termUseCaseProvider;
  }

  public static a_2<LoginFormNickNameFragment> create(vb.a_2<LoginUseCase> loginUseCaseProvider,
      vb.a_2<TermUseCase> termUseCaseProvider) {
    return new LoginFormNickNameFragment_MembersInjector(loginUseCaseProvider, termUseCaseProvider);
  }

  @Override
  public void injectMembers(LoginFormNickNameFragment instance) {
    // Each injected fragment triggers its own get() calls, so instance sharing depends on the
    // providers.
    injectLoginUseCase(instance, loginUseCaseProvider.get());
    injectTermUseCase(instance, termUseCaseProvider.get());
  }

  public static void injectLoginUseCase(LoginFormNickNameFragment instance,
      LoginUseCase loginUseCase) {
    instance.loginUseCase = loginUseCase;
  }

  public static void injectTermUseCase(LoginFormNickNameFragment instance, TermUseCase termUseCase) {
    instance.termUseCase = termUseCase;
  }
}
