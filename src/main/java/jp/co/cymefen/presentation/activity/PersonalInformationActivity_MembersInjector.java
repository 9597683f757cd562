/*
 * Sets a PersonalInformationActivity's userUseCase field from a stored provider. injectMembers
 * fetches the value, and the static injectUserUseCase can set the field directly without a
 * provider.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class PersonalInformationActivity_MembersInjector implements a_2<PersonalInformationActivity> {
    private final M5.a_2<UserUseCase> userUseCaseProvider;

    public PersonalInformationActivity_MembersInjector(M5.a_2<UserUseCase> userUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static a_2<PersonalInformationActivity> create(M5.a_2<UserUseCase> userUseCaseProvider) {
        return new PersonalInformationActivity_MembersInjector(userUseCaseProvider);
    }

    public static void injectUserUseCase(PersonalInformationActivity obj, UserUseCase userUseCase) {
        // There are no null checks: a null obj throws NullPointerException, while a null
        // userUseCase is simply stored; the field must stay visible in this package.
        obj.userUseCase = userUseCase;
    }

    public void injectMembers(PersonalInformationActivity personalInformationActivity) {
        injectUserUseCase(personalInformationActivity, this.userUseCaseProvider.get());
    }
}
