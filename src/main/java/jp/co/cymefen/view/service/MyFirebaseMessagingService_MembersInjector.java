/*
 * Sets the single UserUseCase field on MyFirebaseMessagingService from one stored provider.
 * injectMembers resolves the provider and delegates to the static setter, which can also be called
 * directly.
 */
package jp.co.cymefen.view.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class MyFirebaseMessagingService_MembersInjector implements MembersInjector<MyFirebaseMessagingService> {
  private final Provider userUseCaseProvider;

  public MyFirebaseMessagingService_MembersInjector(Provider userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<MyFirebaseMessagingService> create(Provider userUseCaseProvider) {
    return new MyFirebaseMessagingService_MembersInjector(userUseCaseProvider);
  }

  @Override
  public void injectMembers(MyFirebaseMessagingService instance) {
    injectUserUseCase(instance, (UserUseCase) userUseCaseProvider.get());
  }

  /**
   * Writes the field directly, replacing any earlier value.
   */
  public static void injectUserUseCase(MyFirebaseMessagingService instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
