/*
 * Fills userUseCase and countryUseCase on a PersonalInformationEditActivity from two providers
 * captured at construction; injectMembers fetches one value from each and writes it with the
 * static setter of the same name.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.usecase.CountryUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class PersonalInformationEditActivity_MembersInjector implements a_2<PersonalInformationEditActivity> {
    private final M5.a_2<CountryUseCase> countryUseCaseProvider;
    private final M5.a_2<UserUseCase> userUseCaseProvider;

    /**
     * The user provider comes first and the country provider second, matching create and
     * injectMembers; the field declarations list country first.
     */
    public PersonalInformationEditActivity_MembersInjector(M5.a_2<UserUseCase> userUseCaseProvider, M5.a_2<CountryUseCase> countryUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
        this.countryUseCaseProvider = countryUseCaseProvider;
    }

    public static a_2<PersonalInformationEditActivity> create(M5.a_2<UserUseCase> userUseCaseProvider, M5.a_2<CountryUseCase> countryUseCaseProvider) {
        return new PersonalInformationEditActivity_MembersInjector(userUseCaseProvider, countryUseCaseProvider);
    }

    public static void injectCountryUseCase(PersonalInformationEditActivity obj, CountryUseCase countryUseCase) {
        obj.countryUseCase = countryUseCase;
    }

    public static void injectUserUseCase(PersonalInformationEditActivity obj, UserUseCase userUseCase) {
        obj.userUseCase = userUseCase;
    }

    public void injectMembers(PersonalInformationEditActivity personalInformationEditActivity) {
        // userUseCase is written before countryUseCase, so a failure from the country provider
        // leaves the user field already set.
        injectUserUseCase(personalInformationEditActivity, this.userUseCaseProvider.get());
        injectCountryUseCase(personalInformationEditActivity, this.countryUseCaseProvider.get());
    }
}
