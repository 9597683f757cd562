package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.LogUseCase;

/**
 * Fills the user, map and log use-case fields of a SettingsAboutAppActivity. The three providers
 * are captured once, through the constructor or create. Every injectMembers call draws one value
 * from each provider and passes it to the matching static setter, which writes the activity field
 * directly. No activity-specific state is kept between calls.
 */
public final class SettingsAboutAppActivity_MembersInjector implements MembersInjector<SettingsAboutAppActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<MapUseCase> mapUseCaseProvider;

  private final Provider<LogUseCase> logUseCaseProvider;

  public SettingsAboutAppActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<MapUseCase> mapUseCaseProvider, Provider<LogUseCase> logUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.logUseCaseProvider = logUseCaseProvider;
  }

  public static MembersInjector<SettingsAboutAppActivity> create(
      Provider<UserUseCase> userUseCaseProvider, Provider<MapUseCase> mapUseCaseProvider,
      Provider<LogUseCase> logUseCaseProvider) {
    return new SettingsAboutAppActivity_MembersInjector(userUseCaseProvider, mapUseCaseProvider, logUseCaseProvider);
  }

  /**
   * Order is user, map, log. An exception from a get leaves the earlier fields assigned and the
   * later ones unchanged. Values are stored without null checks.
   */
  @Override
  public void injectMembers(SettingsAboutAppActivity instance) {
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectMapUseCase(instance, mapUseCaseProvider.get());
    injectLogUseCase(instance, logUseCaseProvider.get());
  }

  public static void injectUserUseCase(SettingsAboutAppActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectMapUseCase(SettingsAboutAppActivity instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  /**
   * Static, so it can set this one field on its own. It requires the field to be accessible, so
   * the field cannot be private.
   */
  public static void injectLogUseCase(SettingsAboutAppActivity instance, LogUseCase logUseCase) {
    instance.logUseCase = logUseCase;
  }
}
