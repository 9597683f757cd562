/*
 * Fills the two package-private use-case fields of LoginFormFragment from the providers given at
 * construction. injectMembers calls get() on both providers for each injection. Each static helper
 * sets one field from a provider of its own.
 */
package jp.co.cymefen.presentation.fragment.login;

import h.b;

import jp.co.cymefen.l.g.LoginUseCase;
import jp.co.cymefen.l.g.TermUseCase;

import l.a.a;

public final class LoginFormFragment_MembersInjector implements b<LoginFormFragment> {
    private final a<LoginUseCase> loginUseCaseProvider;

    private final a<TermUseCase> termUseCaseProvider;

    public LoginFormFragment_MembersInjector(
            a<LoginUseCase> loginUseCaseProvider, a<TermUseCase> termUseCaseProvider) {
        this.loginUseCaseProvider = loginUseCaseProvider;
        this.termUseCaseProvider = termUseCaseProvider;
    }

    public static b<LoginFormFragment> create(
            a<LoginUseCase> loginUseCaseProvider, a<TermUseCase> termUseCaseProvider) {
        return new LoginFormFragment_MembersInjector(loginUseCaseProvider, termUseCaseProvider);
    }

    @Override
    public void injectMembers(LoginFormFragment instance) {
        // A null target fails at once, before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.loginUseCase = loginUseCaseProvider.get();
        instance.termUseCase = termUseCaseProvider.get();
    }

    /**
     * Sets only loginUseCase, and leaves termUseCase as it was.
     */
    public static void injectLoginUseCase(
            LoginFormFragment instance, a<LoginUseCase> loginUseCaseProvider) {
        instance.loginUseCase = loginUseCaseProvider.get();
    }

    public static void injectTermUseCase(
            LoginFormFragment instance, a<TermUseCase> termUseCaseProvider) {
        instance.termUseCase = termUseCaseProvider.get();
    }
}
