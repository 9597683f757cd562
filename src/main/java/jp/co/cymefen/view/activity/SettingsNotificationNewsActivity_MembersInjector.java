/*
 * Injects the user use case into a SettingsNotificationNewsActivity. The constructor or create
 * stores one Provider. injectMembers reads it each time and hands the value to injectUserUseCase,
 * which writes the field.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class SettingsNotificationNewsActivity_MembersInjector implements MembersInjector {
    private final Provider userUseCaseProvider;

    public SettingsNotificationNewsActivity_MembersInjector(Provider userUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static MembersInjector create(Provider userUseCaseProvider) {
        return new SettingsNotificationNewsActivity_MembersInjector(userUseCaseProvider);
    }

    public static void injectUserUseCase(SettingsNotificationNewsActivity settingsNotificationNewsActivity, UserUseCase userUseCase) {
        settingsNotificationNewsActivity.userUseCase = userUseCase;
    }

    /**
     * The Object overload only casts and delegates. A wrong type throws ClassCastException before
     * any field is touched.
     */
    public void injectMembers(Object instance) {
        injectMembers((SettingsNotificationNewsActivity) instance);
    }

    public void injectMembers(SettingsNotificationNewsActivity settingsNotificationNewsActivity) {
        injectUserUseCase(settingsNotificationNewsActivity, (UserUseCase) this.userUseCaseProvider.get());
    }
}
