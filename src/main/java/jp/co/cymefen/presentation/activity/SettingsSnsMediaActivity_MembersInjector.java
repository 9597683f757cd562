/*
 * Sets the userUseCase field of a SettingsSnsMediaActivity from one provider held in a final
 * field. injectMembers reads the provider on every call and leaves the assignment to a public
 * static setter.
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
public final class SettingsSnsMediaActivity_MembersInjector implements a_2<SettingsSnsMediaActivity> {
  private final M5.a_2<UserUseCase> userUseCaseProvider;

  public SettingsSnsMediaActivity_MembersInjector(M5.a_2<UserUseCase> userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static a_2<SettingsSnsMediaActivity> create(M5.a_2<UserUseCase> userUseCaseProvider) {
    return new SettingsSnsMediaActivity_MembersInjector(userUseCaseProvider);
  }

  @Override
  public void injectMembers(SettingsSnsMediaActivity instance) {
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  // Overwrites any earlier value, with no null check on either argument.
  public static void injectUserUseCase(SettingsSnsMediaActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
