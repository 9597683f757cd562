/*
 * Supplies a LivingPlaceInputActivity with a UserUseCase, a CountryUseCase and a ToolTipUseCase.
 * Three providers are stored by the constructor, or by create, which simply delegates to it.
 * injectMembers asks each provider once per call and writes the result through a matching public
 * static setter.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.CountryUseCase;
import jp.co.cymefen.domain.usecase.ToolTipUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class LivingPlaceInputActivity_MembersInjector implements MembersInjector<LivingPlaceInputActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<CountryUseCase> countryUseCaseProvider;

  private final Provider<ToolTipUseCase> toolTipUseCaseProvider;

  /**
   * No null checks are made, so a null provider is only noticed when injectMembers calls its
   * get().
   */
  public LivingPlaceInputActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<CountryUseCase> countryUseCaseProvider,
      Provider<ToolTipUseCase> toolTipUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.countryUseCaseProvider = countryUseCaseProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
  }

  public static MembersInjector<LivingPlaceInputActivity> create(
      Provider<UserUseCase> userUseCaseProvider, Provider<CountryUseCase> countryUseCaseProvider,
      Provider<ToolTipUseCase> toolTipUseCaseProvider) {
    return new LivingPlaceInputActivity_MembersInjector(userUseCaseProvider, countryUseCaseProvider, toolTipUseCaseProvider);
  }

  @Override
  public void injectMembers(LivingPlaceInputActivity instance) {
    // Each injectMembers call fetches fresh results from all three providers in this order,
    // whether or not the fields already hold values. A thrown exception stops the remaining
    // assignments.
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectCountryUseCase(instance, countryUseCaseProvider.get());
    injectToolTipUseCase(instance, toolTipUseCaseProvider.get());
  }

  public static void injectUserUseCase(LivingPlaceInputActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectCountryUseCase(LivingPlaceInputActivity instance,
      CountryUseCase countryUseCase) {
    instance.countryUseCase = countryUseCase;
  }

  public static void injectToolTipUseCase(LivingPlaceInputActivity instance,
      ToolTipUseCase toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }
}
