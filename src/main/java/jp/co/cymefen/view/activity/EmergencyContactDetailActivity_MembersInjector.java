/*
 * Writes a UserUseCase into the userUseCase field of an EmergencyContactDetailActivity.
 * injectMembers pulls one value from the provider and hands it to the static setter, which writes
 * the field directly and can also be called by a component without this object.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class EmergencyContactDetailActivity_MembersInjector implements MembersInjector<EmergencyContactDetailActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  /**
   * Keeps the provider and does not call it, so no UserUseCase is built until injectMembers runs.
   */
  public EmergencyContactDetailActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<EmergencyContactDetailActivity> create(
      Provider<UserUseCase> userUseCaseProvider) {
    return new EmergencyContactDetailActivity_MembersInjector(userUseCaseProvider);
  }

  @Override
  public void injectMembers(EmergencyContactDetailActivity instance) {
    // get() runs again on every injectMembers call, so whether activities share one UserUseCase
    // depends on the provider's scope.
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public static void injectUserUseCase(EmergencyContactDetailActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
