package jp.co.cymefen.view.activity;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.domain.usecase.UserUseCase;

/**
 * Sets only the userUseCase field of SettingsAccountMessageActivity, from one provider.
 */
public final class SettingsAccountMessageActivity_MembersInjector implements a_2 {
    private final d_2 userUseCaseProvider;

    public SettingsAccountMessageActivity_MembersInjector(d_2 userUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static a_2 create(d_2 userUseCaseProvider) {
        return new SettingsAccountMessageActivity_MembersInjector(userUseCaseProvider);
    }

    public static void injectUserUseCase(SettingsAccountMessageActivity settingsAccountMessageActivity, UserUseCase userUseCase) {
        settingsAccountMessageActivity.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        // Any other instance type throws ClassCastException here before the provider is asked.
        injectMembers((SettingsAccountMessageActivity) instance);
    }

    public void injectMembers(SettingsAccountMessageActivity settingsAccountMessageActivity) {
        // A null from get() passes the cast and is stored as is.
        injectUserUseCase(settingsAccountMessageActivity, (UserUseCase) this.userUseCaseProvider.get());
    }
}
