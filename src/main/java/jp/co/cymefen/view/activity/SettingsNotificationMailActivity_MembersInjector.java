package jp.co.cymefen.view.activity;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.domain.usecase.UserUseCase;

/**
 * Sets only the userUseCase field of SettingsNotificationMailActivity, from one provider.
 */
public final class SettingsNotificationMailActivity_MembersInjector implements a_2 {
    private final d_2 userUseCaseProvider;

    public SettingsNotificationMailActivity_MembersInjector(d_2 userUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static a_2 create(d_2 userUseCaseProvider) {
        return new SettingsNotificationMailActivity_MembersInjector(userUseCaseProvider);
    }

    public static void injectUserUseCase(SettingsNotificationMailActivity settingsNotificationMailActivity, UserUseCase userUseCase) {
        settingsNotificationMailActivity.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        // Any other instance type throws ClassCastException here, leaving userUseCase untouched.
        injectMembers((SettingsNotificationMailActivity) instance);
    }

    public void injectMembers(SettingsNotificationMailActivity settingsNotificationMailActivity) {
        // get() runs on every call, so injecting twice fetches twice.
        injectUserUseCase(settingsNotificationMailActivity, (UserUseCase) this.userUseCaseProvider.get());
    }
}
