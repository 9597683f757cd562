/*
 * Holds a provider of u0_2 and, on each injectMembers call, takes one value from it and assigns it
 * to EmergencyContactEditActivity through injectUserUseCase. The field is typed u0_2 rather than
 * UserUseCase, so the binding behind this provider must supply u0_2.
 */
package jp.co.cymefen.presentation.activity;

import javax.inject.Provider;

import dagger.MembersInjector;

import jp.co.cymefen.domain.usecase.u0_2;

/**
 * Sets the single userUseCase field of EmergencyContactEditActivity.
 */
public final class EmergencyContactEditActivity_MembersInjector implements MembersInjector<EmergencyContactEditActivity> {
    private final Provider<u0_2> userUseCaseProvider;

    public EmergencyContactEditActivity_MembersInjector(Provider<u0_2> provider) {
        this.userUseCaseProvider = provider;
    }

    public static MembersInjector<EmergencyContactEditActivity> create(Provider<u0_2> provider) {
        return new EmergencyContactEditActivity_MembersInjector(provider);
    }

    public void injectMembers(EmergencyContactEditActivity emergencyContactEditActivity) {
        injectUserUseCase(emergencyContactEditActivity, this.userUseCaseProvider.get());
    }

    /**
     * Direct assignment with no checks, which can also be called without a provider.
     */
    public static void injectUserUseCase(EmergencyContactEditActivity emergencyContactEditActivity, u0_2 userUseCase) {
        emergencyContactEditActivity.userUseCase = userUseCase;
    }
}
