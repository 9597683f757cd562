package jp.co.cymefen.view.activity;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.domain.usecase.UserUseCase;

/**
 * Sets only the userUseCase field of SettingsAccountRegisterPasswordActivity, from one provider.
 */
public final class SettingsAccountRegisterPasswordActivity_MembersInjector implements a_2 {
    private final d_2 userUseCaseProvider;

    public SettingsAccountRegisterPasswordActivity_MembersInjector(d_2 userUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static a_2 create(d_2 userUseCaseProvider) {
        return new SettingsAccountRegisterPasswordActivity_MembersInjector(userUseCaseProvider);
    }

    public static void injectUserUseCase(SettingsAccountRegisterPasswordActivity settingsAccountRegisterPasswordActivity, UserUseCase userUseCase) {
        settingsAccountRegisterPasswordActivity.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        // Any other instance type throws ClassCastException here, so no field is written.
        injectMembers((SettingsAccountRegisterPasswordActivity) instance);
    }

    public void injectMembers(SettingsAccountRegisterPasswordActivity settingsAccountRegisterPasswordActivity) {
        // The provider's result is cast to UserUseCase; any other type throws before assignment.
        injectUserUseCase(settingsAccountRegisterPasswordActivity, (UserUseCase) this.userUseCaseProvider.get());
    }
}
