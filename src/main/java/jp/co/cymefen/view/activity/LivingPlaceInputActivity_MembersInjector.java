/*
 * Injects a UserUseCase, a CountryUseCase and a ToolTipPreferences into a
 * LivingPlaceInputActivity, acting as a Dagger MembersInjector. create or the constructor holds
 * the three providers without calling them. injectMembers draws one object from each and hands it
 * to the static method that writes the matching field.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.CountryUseCase;
import jp.co.cymefen.domain.usecase.ToolTipPreferences;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class LivingPlaceInputActivity_MembersInjector implements MembersInjector<LivingPlaceInputActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<CountryUseCase> countryUseCaseProvider;

  private final Provider<ToolTipPreferences> toolTipUseCaseProvider;

  public LivingPlaceInputActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<CountryUseCase> countryUseCaseProvider,
      Provider<ToolTipPreferences> toolTipUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.countryUseCaseProvider = countryUseCaseProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
  }

  public static MembersInjector<LivingPlaceInputActivity> create(
      Provider<UserUseCase> userUseCaseProvider, Provider<CountryUseCase> countryUseCaseProvider,
      Provider<ToolTipPreferences> toolTipUseCaseProvider) {
    return new LivingPlaceInputActivity_MembersInjector(userUseCaseProvider, countryUseCaseProvider, toolTipUseCaseProvider);
  }


  /**
   * The order is user, then country, then tooltip field; a throwing get() leaves earlier fields
   * set and later ones unchanged.
   */
  @Override
  public void injectMembers(LivingPlaceInputActivity instance) {
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectCountryUseCase(instance, countryUseCaseProvider.get());
    injectToolTipUseCase(instance, toolTipUseCaseProvider.get());
  }

  public static void injectCountryUseCase(LivingPlaceInputActivity instance,
      CountryUseCase countryUseCase) {
    instance.countryUseCase = countryUseCase;
  }

  /**
   * The ToolTipPreferences object lands in the field named toolTipUseCase; the parameter type, not
   * the name, decides what may be passed.
   */
  public static void injectToolTipUseCase(LivingPlaceInputActivity instance,
      ToolTipPreferences toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }

  /**
   * A direct write to a package-visible field, replacing any earlier value.
   */
  public static void injectUserUseCase(LivingPlaceInputActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
