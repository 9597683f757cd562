/*
 * Sets the userUseCase field of an EmergencyContactEditActivity from a Provider. injectMembers
 * asks the provider for a value on each call and passes it to the public static setter, which a
 * component may also call directly.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class EmergencyContactEditActivity_MembersInjector implements MembersInjector<EmergencyContactEditActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  public EmergencyContactEditActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<EmergencyContactEditActivity> create(
      Provider<UserUseCase> userUseCaseProvider) {
    return new EmergencyContactEditActivity_MembersInjector(userUseCaseProvider);
  }

  @Override
  public void injectMembers(EmergencyContactEditActivity instance) {
    // One provider lookup per injection; the activity gets whatever instance the provider's scope
    // yields.
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public static void injectUserUseCase(EmergencyContactEditActivity instance,
      UserUseCase userUseCase) {
    // The field is written from another class, so it cannot be private.
    instance.userUseCase = userUseCase;
  }
}
