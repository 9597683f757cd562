/*
 * Gives a SettingsAccountEditPasswordActivity its user use case. The one Provider passed to the
 * constructor or to create is asked for a value on every injectMembers call. The result goes
 * through the static setter, which assigns the field directly.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class SettingsAccountEditPasswordActivity_MembersInjector implements MembersInjector {
    private final Provider userUseCaseProvider;

    public SettingsAccountEditPasswordActivity_MembersInjector(Provider userUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static MembersInjector create(Provider userUseCaseProvider) {
        return new SettingsAccountEditPasswordActivity_MembersInjector(userUseCaseProvider);
    }

    public static void injectUserUseCase(SettingsAccountEditPasswordActivity settingsAccountEditPasswordActivity, UserUseCase userUseCase) {
        settingsAccountEditPasswordActivity.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        injectMembers((SettingsAccountEditPasswordActivity) instance);
    }

    /**
     * The raw Provider yields Object, so a binding of another type fails this cast with
     * ClassCastException and leaves the field unchanged.
     */
    public void injectMembers(SettingsAccountEditPasswordActivity settingsAccountEditPasswordActivity) {
        injectUserUseCase(settingsAccountEditPasswordActivity, (UserUseCase) this.userUseCaseProvider.get());
    }
}
