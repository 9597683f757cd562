/*
 * Sets the userUseCase field of a PersonalInformationActivity from a provider. The provider is
 * resolved only when injectMembers runs, not when the injector is built.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class PersonalInformationActivity_MembersInjector implements MembersInjector<PersonalInformationActivity> {
    private final Provider<UserUseCase> userUseCaseProvider;

    public PersonalInformationActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static MembersInjector<PersonalInformationActivity> create(Provider<UserUseCase> userUseCaseProvider) {
        return new PersonalInformationActivity_MembersInjector(userUseCaseProvider);
    }

    /**
     * Static, so a caller can set the field to a chosen UserUseCase, null included, without any
     * provider.
     */
    public static void injectUserUseCase(PersonalInformationActivity personalInformationActivity, UserUseCase userUseCase) {
        personalInformationActivity.userUseCase = userUseCase;
    }

    public void injectMembers(PersonalInformationActivity instance) {
        injectUserUseCase(instance, this.userUseCaseProvider.get());
    }
}
