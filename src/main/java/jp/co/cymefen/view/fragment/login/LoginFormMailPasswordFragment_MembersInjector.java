/*
 * Dagger members injector that sets the loginUseCase and userUseCase fields of
 * LoginFormMailPasswordFragment. create stores one provider for each field. injectMembers takes a
 * new value from each provider on every call and writes it through the matching static setter,
 * which assigns the field directly, so those fields must be visible from this package.
 */
package jp.co.cymefen.view.fragment.login;

import dagger.MembersInjector;
import dagger.internal.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.LoginUseCase;

public final class LoginFormMailPasswordFragment_MembersInjector implements MembersInjector<LoginFormMailPasswordFragment> {
    private final Provider<LoginUseCase> loginUseCaseProvider;
    private final Provider<UserUseCase> userUseCaseProvider;

    public LoginFormMailPasswordFragment_MembersInjector(Provider<LoginUseCase> loginUseCaseProvider, Provider<UserUseCase> userUseCaseProvider) {
        this.loginUseCaseProvider = loginUseCaseProvider;
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static MembersInjector<LoginFormMailPasswordFragment> create(Provider<LoginUseCase> loginUseCaseProvider, Provider<UserUseCase> userUseCaseProvider) {
        return new LoginFormMailPasswordFragment_MembersInjector(loginUseCaseProvider, userUseCaseProvider);
    }

    public static void injectLoginUseCase(LoginFormMailPasswordFragment loginFormMailPasswordFragment, LoginUseCase loginUseCase) {
        loginFormMailPasswordFragment.loginUseCase = loginUseCase;
    }

    public static void injectUserUseCase(LoginFormMailPasswordFragment loginFormMailPasswordFragment, UserUseCase userUseCase) {
        loginFormMailPasswordFragment.userUseCase = userUseCase;
    }

    /**
     * The login use case is set before the user use case. A failing get() on the first provider
     * leaves both fields untouched.
     */
    public void injectMembers(LoginFormMailPasswordFragment instance) {
        injectLoginUseCase(instance, this.loginUseCaseProvider.get());
        injectUserUseCase(instance, this.userUseCaseProvider.get());
    }
}
