/*
 * Injects a user use case and a country use case into a ProfileEditActivity. The providers given
 * to create are kept. Each injectMembers call takes one value from both and assigns them through
 * the static setters, user use case first.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.CountryUseCase;

public final class ProfileEditActivity_MembersInjector implements MembersInjector<ProfileEditActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<CountryUseCase> countryUseCaseProvider;

  /**
   * Both providers are stored as given, and nothing here checks them for null.
   */
  public ProfileEditActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<CountryUseCase> countryUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.countryUseCaseProvider = countryUseCaseProvider;
  }

  public static MembersInjector<ProfileEditActivity> create(
      Provider<UserUseCase> userUseCaseProvider, Provider<CountryUseCase> countryUseCaseProvider) {
    return new ProfileEditActivity_MembersInjector(userUseCaseProvider, countryUseCaseProvider);
  }

  @Override
  public void injectMembers(ProfileEditActivity instance) {
    // get() is called anew on every injection, so injecting the same activity twice overwrites
    // both fields with whatever the providers return at that time.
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
