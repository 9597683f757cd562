package jp.co.cymefen.view.activity;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.domain.usecase.UserUseCase;

/**
 * Sets only the userUseCase field of SettingsAccountEditPasswordActivity, from one provider.
 */
public final class SettingsAccountEditPasswordActivity_MembersInjector implements a_2 {
    private final d_2 userUseCaseProvider;

    public SettingsAccountEditPasswordActivity_MembersInjector(d_2 userUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static a_2 create(d_2 userUseCaseProvider) {
        return new SettingsAccountEditPasswordActivity_MembersInjector(userUseCaseProvider);
    }

    public static void injectUserUseCase(SettingsAccountEditPasswordActivity settingsAccountEditPasswordActivity, UserUseCase userUseCase) {
        settingsAccountEditPasswordActivity.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        // Any other instance type throws ClassCastException here, leaving userUseCase untouched.
        injectMembers((SettingsAccountEditPasswordActivity) instance);
    }

    public void injectMembers(SettingsAccountEditPasswordActivity settingsAccountEditPasswordActivity) {
        // get() runs on every call, so injecting twice fetches from the provider twice.
        injectUserUseCase(settingsAccountEditPasswordActivity, (UserUseCase) this.userUseCaseProvider.get());
    }
}
