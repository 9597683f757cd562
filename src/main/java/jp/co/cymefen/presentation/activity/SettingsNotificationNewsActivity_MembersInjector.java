/*
 * Sets two fields of a SettingsNotificationNewsActivity, userUseCase and remoteConfig, from
 * providers passed at construction. injectMembers reads the user provider first and the
 * RemoteConfig provider second, and hands each result to its own public static setter. The setters
 * can be called separately to replace one field.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import e6.RemoteConfig;

import jp.co.cymefen.domain.usecase.UserUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SettingsNotificationNewsActivity_MembersInjector implements a_2<SettingsNotificationNewsActivity> {
  private final M5.a_2<UserUseCase> userUseCaseProvider;

  // Supplies the RemoteConfig assigned on each injectMembers call.
  private final M5.a_2<RemoteConfig> remoteConfigProvider;

  public SettingsNotificationNewsActivity_MembersInjector(M5.a_2<UserUseCase> userUseCaseProvider,
      M5.a_2<RemoteConfig> remoteConfigProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static a_2<SettingsNotificationNewsActivity> create(
      M5.a_2<UserUseCase> userUseCaseProvider, M5.a_2<RemoteConfig> remoteConfigProvider) {
    return new SettingsNotificationNewsActivity_MembersInjector(userUseCaseProvider, remoteConfigProvider);
  }

  @Override
  public void injectMembers(SettingsNotificationNewsActivity instance) {
    // If userUseCaseProvider.get() throws, remoteConfig is left unset because the second line
    // never runs.
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public static void injectUserUseCase(SettingsNotificationNewsActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectRemoteConfig(SettingsNotificationNewsActivity instance,
      RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
