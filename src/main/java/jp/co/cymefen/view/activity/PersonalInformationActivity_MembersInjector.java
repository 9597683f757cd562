package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import di.Module;

import jp.co.cymefen.domain.usecase.UserUseCase;

/**
 * Provides only the user use case to PersonalInformationActivity.
 */
public final class PersonalInformationActivity_MembersInjector implements MembersInjector<PersonalInformationActivity> {
    private final Module<UserUseCase> userUseCaseProvider;

    public PersonalInformationActivity_MembersInjector(Module<UserUseCase> userUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static MembersInjector<PersonalInformationActivity> create(Module<UserUseCase> userUseCaseProvider) {
        return new PersonalInformationActivity_MembersInjector(userUseCaseProvider);
    }

    public static void injectUserUseCase(PersonalInformationActivity personalInformationActivity, UserUseCase userUseCase) {
        personalInformationActivity.userUseCase = userUseCase;
    }

    /**
     * Does nothing else; if the provider fails, the exception reaches the caller and userUseCase
     * is not set.
     */
    public void injectMembers(PersonalInformationActivity instance) {
        injectUserUseCase(instance, this.userUseCaseProvider.get());
    }
}
