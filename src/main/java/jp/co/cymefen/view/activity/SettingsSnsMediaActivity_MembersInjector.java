/*
 * Gives a SettingsSnsMediaActivity its user use case. It reads the one stored Provider on each
 * injectMembers call and assigns the value through the static setter.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class SettingsSnsMediaActivity_MembersInjector implements MembersInjector {
    private final Provider userUseCaseProvider;

    public SettingsSnsMediaActivity_MembersInjector(Provider userUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static MembersInjector create(Provider userUseCaseProvider) {
        return new SettingsSnsMediaActivity_MembersInjector(userUseCaseProvider);
    }

    public static void injectUserUseCase(SettingsSnsMediaActivity settingsSnsMediaActivity, UserUseCase userUseCase) {
        settingsSnsMediaActivity.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        injectMembers((SettingsSnsMediaActivity) instance);
    }

    /**
     * Repeated calls overwrite the field with whatever the provider returns at that moment.
     */
    public void injectMembers(SettingsSnsMediaActivity settingsSnsMediaActivity) {
        injectUserUseCase(settingsSnsMediaActivity, (UserUseCase) this.userUseCaseProvider.get());
    }
}
