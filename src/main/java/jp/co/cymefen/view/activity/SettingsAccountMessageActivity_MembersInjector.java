/*
 * Sets the userUseCase field of a SettingsAccountMessageActivity from a single stored Provider.
 * The untyped injectMembers casts and delegates to the typed one, which calls get() and passes the
 * result to the static setter.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class SettingsAccountMessageActivity_MembersInjector implements MembersInjector {
    private final Provider userUseCaseProvider;

    public SettingsAccountMessageActivity_MembersInjector(Provider userUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static MembersInjector create(Provider userUseCaseProvider) {
        return new SettingsAccountMessageActivity_MembersInjector(userUseCaseProvider);
    }

    public static void injectUserUseCase(SettingsAccountMessageActivity settingsAccountMessageActivity, UserUseCase userUseCase) {
        settingsAccountMessageActivity.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        injectMembers((SettingsAccountMessageActivity) instance);
    }

    /**
     * A fresh get() call happens on each injection. Whether it returns a new object depends on the
     * provider.
     */
    public void injectMembers(SettingsAccountMessageActivity settingsAccountMessageActivity) {
        injectUserUseCase(settingsAccountMessageActivity, (UserUseCase) this.userUseCaseProvider.get());
    }
}
