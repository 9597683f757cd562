package jp.co.cymefen.view.activity;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.domain.usecase.UserUseCase;

/**
 * Sets only the userUseCase field of SettingsNotificationNewsActivity, from one provider.
 */
public final class SettingsNotificationNewsActivity_MembersInjector implements a_2 {
    private final d_2 userUseCaseProvider;

    public SettingsNotificationNewsActivity_MembersInjector(d_2 userUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static a_2 create(d_2 userUseCaseProvider) {
        return new SettingsNotificationNewsActivity_MembersInjector(userUseCaseProvider);
    }

    public static void injectUserUseCase(SettingsNotificationNewsActivity settingsNotificationNewsActivity, UserUseCase userUseCase) {
        settingsNotificationNewsActivity.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        // Any other instance type throws ClassCastException here, leaving userUseCase untouched.
        injectMembers((SettingsNotificationNewsActivity) instance);
    }

    public void injectMembers(SettingsNotificationNewsActivity settingsNotificationNewsActivity) {
        // A result that is not a UserUseCase throws at the cast before assignment.
        injectUserUseCase(settingsNotificationNewsActivity, (UserUseCase) this.userUseCaseProvider.get());
    }
}
