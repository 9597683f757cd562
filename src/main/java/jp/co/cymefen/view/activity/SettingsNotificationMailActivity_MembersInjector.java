/*
 * Assigns the userUseCase field of a SettingsNotificationMailActivity. A single Provider is stored
 * at construction and read on every injectMembers call. Its value passes through the static
 * setter, which can also be called without the injector.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class SettingsNotificationMailActivity_MembersInjector implements MembersInjector {
    private final Provider userUseCaseProvider;

    public SettingsNotificationMailActivity_MembersInjector(Provider userUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static MembersInjector create(Provider userUseCaseProvider) {
        return new SettingsNotificationMailActivity_MembersInjector(userUseCaseProvider);
    }

    public static void injectUserUseCase(SettingsNotificationMailActivity settingsNotificationMailActivity, UserUseCase userUseCase) {
        settingsNotificationMailActivity.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        injectMembers((SettingsNotificationMailActivity) instance);
    }

    /**
     * A null activity reaches the setter and throws NullPointerException after the provider has
     * been called.
     */
    public void injectMembers(SettingsNotificationMailActivity settingsNotificationMailActivity) {
        injectUserUseCase(settingsNotificationMailActivity, (UserUseCase) this.userUseCaseProvider.get());
    }
}
