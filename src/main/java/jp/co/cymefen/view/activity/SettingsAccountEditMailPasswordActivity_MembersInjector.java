package jp.co.cymefen.view.activity;

import jp.co.cymefen.domain.usecase.o0_2;

import n6.a_2;

/**
 * Fills the single userUseCase field of SettingsAccountEditMailPasswordActivity.
 */
public final class SettingsAccountEditMailPasswordActivity_MembersInjector implements a_2 {
    private final Y6.a_2 userUseCaseProvider;

    public void injectMembers(Object target) {
        // The cast is unchecked, so any other target type throws ClassCastException.
        injectMembers((SettingsAccountEditMailPasswordActivity) target);
    }

    public void injectMembers(SettingsAccountEditMailPasswordActivity target) {
        // get() is called on every injection, so reuse of the instance is up to the provider.
        injectUserUseCase(target, (o0_2) this.userUseCaseProvider.get());
    }

    public SettingsAccountEditMailPasswordActivity_MembersInjector(Y6.a_2 userUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static a_2 create(Y6.a_2 userUseCaseProvider) {
        return new SettingsAccountEditMailPasswordActivity_MembersInjector(userUseCaseProvider);
    }

    public static void injectUserUseCase(SettingsAccountEditMailPasswordActivity instance, o0_2 userUseCase) {
        instance.userUseCase = userUseCase;
    }
}
