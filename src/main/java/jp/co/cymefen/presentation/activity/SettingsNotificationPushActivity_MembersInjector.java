/*
 * Fills the userUseCase field of a SettingsNotificationPushActivity from one provider. Each
 * injectMembers call asks the provider again and passes the result to a public static setter,
 * which can also be used directly.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.usecase.UserUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SettingsNotificationPushActivity_MembersInjector implements a_2<SettingsNotificationPushActivity> {
  private final M5.a_2<UserUseCase> userUseCaseProvider;

  public SettingsNotificationPushActivity_MembersInjector(
      M5.a_2<UserUseCase> userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  // Static factory with the same effect as calling the constructor.
  public static a_2<SettingsNotificationPushActivity> create(
      M5.a_2<UserUseCase> userUseCaseProvider) {
    return new SettingsNotificationPushActivity_MembersInjector(userUseCaseProvider);
  }

  @Override
  public void injectMembers(SettingsNotificationPushActivity instance) {
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public static void injectUserUseCase(SettingsNotificationPushActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
