/*
 * Builds SettingsAccountViewModel instances from seven dependency providers. The constructor or
 * the static create stores the providers. Each get() asks every provider for a value at that
 * moment and hands the values to newInstance, which calls the view model constructor. Nothing is
 * cached, so each get() yields a new view model.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.LoginUseCase;
import jp.co.cymefen.domain.usecase.PhoneNumberUseCase;
import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.CalendarUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.LogUseCase;

public final class SettingsAccountViewModel_Factory implements Provider<SettingsAccountViewModel> {
  /**
   * Providers are kept rather than values, so each dependency is resolved only when get() runs,
   * not when the factory is built.
   */
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<LogUseCase> logUseCaseProvider;

  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<PhoneNumberUseCase> phoneNumberUseCaseProvider;

  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<CalendarUseCase> calendarUseCaseProvider;

  private final Provider<PreferenceRepository> preferenceRepoProvider;

  public SettingsAccountViewModel_Factory(Provider<UserUseCase> userUseCaseProvider,
      Provider<LogUseCase> logUseCaseProvider, Provider<LoginUseCase> loginUseCaseProvider,
      Provider<PhoneNumberUseCase> phoneNumberUseCaseProvider,
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<CalendarUseCase> calendarUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider) {
    // No null check is done here; a null provider surfaces as a NullPointerException only on the
    // first get().
    this.userUseCaseProvider = userUseCaseProvider;
    this.logUseCaseProvider = logUseCaseProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.phoneNumberUseCaseProvider = phoneNumberUseCaseProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.calendarUseCaseProvider = calendarUseCaseProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
  }

  @Override
  public SettingsAccountViewModel get() {
    // Java evaluates the arguments left to right, so providers are asked in field order; if one
    // throws, the later ones are not called and no view model is created.
    return newInstance(userUseCaseProvider.get(), logUseCaseProvider.get(), loginUseCaseProvider.get(), phoneNumberUseCaseProvider.get(), activityUseCaseProvider.get(), calendarUseCaseProvider.get(), preferenceRepoProvider.get());
  }

  /**
   * Gives the same result as the public constructor, offered as a static entry point.
   */
  public static SettingsAccountViewModel_Factory create(
      Provider<UserUseCase> userUseCaseProvider, Provider<LogUseCase> logUseCaseProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<PhoneNumberUseCase> phoneNumberUseCaseProvider,
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<CalendarUseCase> calendarUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider) {
    return new SettingsAccountViewModel_Factory(userUseCaseProvider, logUseCaseProvider, loginUseCaseProvider, phoneNumberUseCaseProvider, activityUseCaseProvider, calendarUseCaseProvider, preferenceRepoProvider);
  }

  /**
   * Lets a caller that already holds all seven dependencies build a view model without any
   * provider; the argument order follows the view model constructor.
   */
  public static SettingsAccountViewModel newInstance(UserUseCase userUseCase, LogUseCase logUseCase,
      LoginUseCase loginUseCase, PhoneNumberUseCase phoneNumberUseCase,
      ActivityUseCase activityUseCase, CalendarUseCase calendarUseCase,
      PreferenceRepository preferenceRepo) {
    return new SettingsAccountViewModel(userUseCase, logUseCase, loginUseCase, phoneNumberUseCase, activityUseCase, calendarUseCase, preferenceRepo);
  }
}
