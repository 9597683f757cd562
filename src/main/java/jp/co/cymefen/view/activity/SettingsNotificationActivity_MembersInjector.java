/*
 * Gives a SettingsNotificationActivity its user use case. The Provider kept from construction is
 * queried on each injectMembers call, and the result is written through the static setter.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class SettingsNotificationActivity_MembersInjector implements MembersInjector {
    private final Provider userUseCaseProvider;

    public SettingsNotificationActivity_MembersInjector(Provider userUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static MembersInjector create(Provider userUseCaseProvider) {
        return new SettingsNotificationActivity_MembersInjector(userUseCaseProvider);
    }

    public static void injectUserUseCase(SettingsNotificationActivity settingsNotificationActivity, UserUseCase userUseCase) {
        settingsNotificationActivity.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        injectMembers((SettingsNotificationActivity) instance);
    }

    /**
     * The cast to UserUseCase is the only type check, because the stored Provider is raw.
     */
    public void injectMembers(SettingsNotificationActivity settingsNotificationActivity) {
        injectUserUseCase(settingsNotificationActivity, (UserUseCase) this.userUseCaseProvider.get());
    }
}
