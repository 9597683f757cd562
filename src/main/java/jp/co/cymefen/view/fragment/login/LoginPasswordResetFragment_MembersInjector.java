/*
 * Dagger members injector for LoginPasswordResetFragment, which has a single dependency.
 * injectMembers takes a UserUseCase from the provider passed to create and writes it into the
 * fragment's userUseCase field through the static injectUserUseCase.
 */
package jp.co.cymefen.view.fragment.login;

import dagger.MembersInjector;
import dagger.internal.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class LoginPasswordResetFragment_MembersInjector implements MembersInjector<LoginPasswordResetFragment> {
    private final Provider<UserUseCase> userUseCaseProvider;

    public LoginPasswordResetFragment_MembersInjector(Provider<UserUseCase> userUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static MembersInjector<LoginPasswordResetFragment> create(Provider<UserUseCase> userUseCaseProvider) {
        return new LoginPasswordResetFragment_MembersInjector(userUseCaseProvider);
    }

    /**
     * Assigns the field directly with no null check, so the field must be visible from this
     * package.
     */
    public static void injectUserUseCase(LoginPasswordResetFragment loginPasswordResetFragment, UserUseCase userUseCase) {
        loginPasswordResetFragment.userUseCase = userUseCase;
    }

    public void injectMembers(LoginPasswordResetFragment instance) {
        injectUserUseCase(instance, this.userUseCaseProvider.get());
    }
}
