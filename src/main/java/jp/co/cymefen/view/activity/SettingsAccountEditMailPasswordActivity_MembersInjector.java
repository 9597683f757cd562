/*
 * Sets the userUseCase field of a SettingsAccountEditMailPasswordActivity from a single Provider.
 * Every injectMembers call fetches a value with get and assigns it through the static setter,
 * which writes the field directly.
 */
package jp.co.cymefen.view.activity;

import jp.co.cymefen.domain.usecase.UserUseCase;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingsAccountEditMailPasswordActivity_MembersInjector implements MembersInjector {
    private final Provider userUseCaseProvider;

    public void injectMembers(Object target) {
        // Casts the raw argument, so passing any other type throws ClassCastException.
        injectMembers((SettingsAccountEditMailPasswordActivity) target);
    }

    public void injectMembers(SettingsAccountEditMailPasswordActivity target) {
        injectUserUseCase(target, (UserUseCase) this.userUseCaseProvider.get());
    }

    public SettingsAccountEditMailPasswordActivity_MembersInjector(Provider userUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static MembersInjector create(Provider userUseCaseProvider) {
        return new SettingsAccountEditMailPasswordActivity_MembersInjector(userUseCaseProvider);
    }

    public static void injectUserUseCase(SettingsAccountEditMailPasswordActivity instance, UserUseCase userUseCase) {
        // Assigns whatever it is given, including null, without checking.
        instance.userUseCase = userUseCase;
    }
}
