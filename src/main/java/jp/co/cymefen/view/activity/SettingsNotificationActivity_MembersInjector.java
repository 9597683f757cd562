package jp.co.cymefen.view.activity;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.domain.usecase.UserUseCase;

/**
 * Sets only the userUseCase field of SettingsNotificationActivity, from one provider.
 */
public final class SettingsNotificationActivity_MembersInjector implements a_2 {
    private final d_2 userUseCaseProvider;

    public SettingsNotificationActivity_MembersInjector(d_2 userUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static a_2 create(d_2 userUseCaseProvider) {
        return new SettingsNotificationActivity_MembersInjector(userUseCaseProvider);
    }

    public static void injectUserUseCase(SettingsNotificationActivity settingsNotificationActivity, UserUseCase userUseCase) {
        settingsNotificationActivity.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        // Any other instance type throws ClassCastException here, leaving userUseCase untouched.
        injectMembers((SettingsNotificationActivity) instance);
    }

    public void injectMembers(SettingsNotificationActivity settingsNotificationActivity) {
        // get() runs on every call; a null result is stored without checks.
        injectUserUseCase(settingsNotificationActivity, (UserUseCase) this.userUseCaseProvider.get());
    }
}
