/*
 * Fills the userUseCase and countryUseCase fields of a PersonalInformationEditActivity from two
 * providers. create and the constructor only store the providers, so nothing is fetched until
 * injectMembers runs. That method pulls one value from each provider and hands it to the matching
 * static setter, which writes the activity field directly.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.domain.usecase.CountryUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class PersonalInformationEditActivity_MembersInjector implements MembersInjector<PersonalInformationEditActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<CountryUseCase> countryUseCaseProvider;

  public PersonalInformationEditActivity_MembersInjector(
      Provider<UserUseCase> userUseCaseProvider, Provider<CountryUseCase> countryUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.countryUseCaseProvider = countryUseCaseProvider;
  }

  public static MembersInjector<PersonalInformationEditActivity> create(
      Provider<UserUseCase> userUseCaseProvider, Provider<CountryUseCase> countryUseCaseProvider) {
    return new PersonalInformationEditActivity_MembersInjector(userUseCaseProvider, countryUseCaseProvider);
  }

  /**
   * The user use case is fetched and set first. If the country provider's get throws, the activity
   * keeps its new userUseCase while countryUseCase is not written.
   */
  @Override
  public void injectMembers(PersonalInformationEditActivity instance) {
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectCountryUseCase(instance, countryUseCaseProvider.get());
  }

  public static void injectUserUseCase(PersonalInformationEditActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectCountryUseCase(PersonalInformationEditActivity instance,
      CountryUseCase countryUseCase) {
    instance.countryUseCase = countryUseCase;
  }
}
