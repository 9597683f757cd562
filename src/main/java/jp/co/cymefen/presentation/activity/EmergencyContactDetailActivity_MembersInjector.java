/*
 * Sets EmergencyContactDetailActivity's userUseCase from a stored provider: create or the
 * constructor keeps the provider, and each injectMembers call reads one UserUseCase from it and
 * passes it to injectUserUseCase.
 */
package jp.co.cymefen.presentation.activity;

import javax.inject.Provider;

import dagger.MembersInjector;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class EmergencyContactDetailActivity_MembersInjector implements MembersInjector<EmergencyContactDetailActivity> {
    private final Provider<UserUseCase> userUseCaseProvider;

    public EmergencyContactDetailActivity_MembersInjector(Provider<UserUseCase> provider) {
        this.userUseCaseProvider = provider;
    }

    public static MembersInjector<EmergencyContactDetailActivity> create(Provider<UserUseCase> provider) {
        return new EmergencyContactDetailActivity_MembersInjector(provider);
    }

    public void injectMembers(EmergencyContactDetailActivity emergencyContactDetailActivity) {
        injectUserUseCase(emergencyContactDetailActivity, this.userUseCaseProvider.get());
    }

    /**
     * Plain field assignment, so the activity's userUseCase must remain non-private; a null
     * argument is stored as null.
     */
    public static void injectUserUseCase(EmergencyContactDetailActivity emergencyContactDetailActivity, UserUseCase userUseCase) {
        emergencyContactDetailActivity.userUseCase = userUseCase;
    }
}
