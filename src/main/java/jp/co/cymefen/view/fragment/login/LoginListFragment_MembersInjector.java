/*
 * Dagger members injector that sets the loginUseCase and termUseCase fields of LoginListFragment.
 * create stores both providers. injectMembers pulls one value from each and writes it through the
 * static setters. The setter injectTermUseCase and its provider use the singular name "term", but
 * the value they carry is a TermsUseCase.
 */
package jp.co.cymefen.view.fragment.login;

import dagger.MembersInjector;
import dagger.internal.Provider;

import jp.co.cymefen.domain.usecase.LoginUseCase;
import jp.co.cymefen.domain.usecase.TermsUseCase;

public final class LoginListFragment_MembersInjector implements MembersInjector<LoginListFragment> {
    private final Provider<LoginUseCase> loginUseCaseProvider;
    private final Provider<TermsUseCase> termUseCaseProvider;

    public LoginListFragment_MembersInjector(Provider<LoginUseCase> loginUseCaseProvider, Provider<TermsUseCase> termUseCaseProvider) {
        this.loginUseCaseProvider = loginUseCaseProvider;
        this.termUseCaseProvider = termUseCaseProvider;
    }

    public static MembersInjector<LoginListFragment> create(Provider<LoginUseCase> loginUseCaseProvider, Provider<TermsUseCase> termUseCaseProvider) {
        return new LoginListFragment_MembersInjector(loginUseCaseProvider, termUseCaseProvider);
    }

    public static void injectLoginUseCase(LoginListFragment loginListFragment, LoginUseCase loginUseCase) {
        loginListFragment.loginUseCase = loginUseCase;
    }

    public static void injectTermUseCase(LoginListFragment loginListFragment, TermsUseCase termsUseCase) {
        loginListFragment.termUseCase = termsUseCase;
    }

    /**
     * Fields are set in a fixed order, login use case first, then the terms use case.
     */
    public void injectMembers(LoginListFragment instance) {
        injectLoginUseCase(instance, this.loginUseCaseProvider.get());
        injectTermUseCase(instance, this.termUseCaseProvider.get());
    }
}
