package jp.co.cymefen.view.activity;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.CountryUseCase;

/**
 * Assigns userUseCase and countryUseCase on ProfileEditActivity straight to its fields, so those
 * fields must be visible within this package.
 */
public final class ProfileEditActivity_MembersInjector implements a_2<ProfileEditActivity> {
  private final d_2<UserUseCase> userUseCaseProvider;

  private final d_2<CountryUseCase> countryUseCaseProvider;

  public ProfileEditActivity_MembersInjector(d_2<UserUseCase> userUseCaseProvider,
      d_2<CountryUseCase> countryUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.countryUseCaseProvider = countryUseCaseProvider;
  }

  public static a_2<ProfileEditActivity> create(
      d_2<UserUseCase> userUseCaseProvider, d_2<CountryUseCase> countryUseCaseProvider) {
    return new ProfileEditActivity_MembersInjector(userUseCaseProvider, countryUseCaseProvider);
  }

  @Override
  public void injectMembers(ProfileEditActivity instance) {
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectCountryUseCase(instance, countryUseCaseProvider.get());
  }

  public static void injectUserUseCase(ProfileEditActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectCountryUseCase(ProfileEditActivity instance,
      CountryUseCase countryUseCase) {
    instance.countryUseCase = countryUseCase;
  }
}
