/*
 * Injects the user use case into a SettingsAccountRegisterPasswordActivity. The constructor keeps
 * one Provider. Each injectMembers call reads it and assigns the result through injectUserUseCase,
 * which callers may also use directly to set the field without a provider.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class SettingsAccountRegisterPasswordActivity_MembersInjector implements MembersInjector {
    private final Provider userUseCaseProvider;

    public SettingsAccountRegisterPasswordActivity_MembersInjector(Provider userUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static MembersInjector create(Provider userUseCaseProvider) {
        return new SettingsAccountRegisterPasswordActivity_MembersInjector(userUseCaseProvider);
    }

    public static void injectUserUseCase(SettingsAccountRegisterPasswordActivity settingsAccountRegisterPasswordActivity, UserUseCase userUseCase) {
        settingsAccountRegisterPasswordActivity.userUseCase = userUseCase;
    }

    /**
     * Passing anything other than a SettingsAccountRegisterPasswordActivity throws
     * ClassCastException here, before the provider is read.
     */
    public void injectMembers(Object instance) {
        injectMembers((SettingsAccountRegisterPasswordActivity) instance);
    }

    public void injectMembers(SettingsAccountRegisterPasswordActivity settingsAccountRegisterPasswordActivity) {
        injectUserUseCase(settingsAccountRegisterPasswordActivity, (UserUseCase) this.userUseCaseProvider.get());
    }
}
