/*
 * Copies two dependencies into an AccountEditActivity: a UserUseCase and a CountryUseCase, each
 * taken from its own provider. The providers are kept at construction. Each injectMembers call
 * reads both providers once and passes the values to the static setters, user use case first. The
 * setters can also be called alone with values already in hand.
 */
package jp.co.cymefen.presentation.activity;

import ab.MembersInjector;

import lc.Provider;

import vc.CountryUseCase;
import vc.UserUseCase;

public final class AccountEditActivity_MembersInjector implements MembersInjector<AccountEditActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<CountryUseCase> countryUseCaseProvider;

  public AccountEditActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<CountryUseCase> countryUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.countryUseCaseProvider = countryUseCaseProvider;
  }

  public static MembersInjector<AccountEditActivity> create(
      Provider<UserUseCase> userUseCaseProvider, Provider<CountryUseCase> countryUseCaseProvider) {
    return new AccountEditActivity_MembersInjector(userUseCaseProvider, countryUseCaseProvider);
  }

  @Override
  public void injectMembers(AccountEditActivity instance) {
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectCountryUseCase(instance, countryUseCaseProvider.get());
  }

  public static void injectUserUseCase(AccountEditActivity instance, UserUseCase userUseCase) {
    // Assigns the field directly, so userUseCase must not be private in AccountEditActivity, or
    // this line will not compile.
    instance.userUseCase = userUseCase;
  }

  public static void injectCountryUseCase(AccountEditActivity instance,
      CountryUseCase countryUseCase) {
    instance.countryUseCase = countryUseCase;
  }
}
