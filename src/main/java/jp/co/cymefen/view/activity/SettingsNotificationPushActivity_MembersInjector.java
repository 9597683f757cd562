/*
 * Sets the userUseCase field of a SettingsNotificationPushActivity. One Provider is held from
 * construction and asked for a value each time injectMembers runs. The value reaches the field
 * through the static setter.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class SettingsNotificationPushActivity_MembersInjector implements MembersInjector {
    private final Provider userUseCaseProvider;

    public SettingsNotificationPushActivity_MembersInjector(Provider userUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static MembersInjector create(Provider userUseCaseProvider) {
        return new SettingsNotificationPushActivity_MembersInjector(userUseCaseProvider);
    }

    public static void injectUserUseCase(SettingsNotificationPushActivity settingsNotificationPushActivity, UserUseCase userUseCase) {
        settingsNotificationPushActivity.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        injectMembers((SettingsNotificationPushActivity) instance);
    }

    /**
     * A provider bound to a type other than UserUseCase fails here with ClassCastException,
     * leaving the field as it was.
     */
    public void injectMembers(SettingsNotificationPushActivity settingsNotificationPushActivity) {
        injectUserUseCase(settingsNotificationPushActivity, (UserUseCase) this.userUseCaseProvider.get());
    }
}
