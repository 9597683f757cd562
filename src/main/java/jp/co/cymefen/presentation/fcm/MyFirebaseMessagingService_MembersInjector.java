/*
 * Sets MyFirebaseMessagingService's userUseCase field from a Provider. injectMembers throws
 * NullPointerException for a null instance, then assigns the provider's get result; the static
 * injectUserUseCase makes the same assignment without the null check. create is a static factory
 * over the constructor.
 */
package jp.co.cymefen.presentation.fcm;

import dagger.MembersInjector;

import jp.co.cymefen.domain.usecase.UserUseCase;

import javax.inject.Provider;

public final class MyFirebaseMessagingService_MembersInjector implements MembersInjector<MyFirebaseMessagingService> {
  private final Provider<UserUseCase> userUseCaseProvider;

  public MyFirebaseMessagingService_MembersInjector(Provider<UserUseCase> userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<MyFirebaseMessagingService> create(
      Provider<UserUseCase> userUseCaseProvider) {
    return new MyFirebaseMessagingService_MembersInjector(userUseCaseProvider);
  }

  @Override
  public void injectMembers(MyFirebaseMessagingService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct assignment relies on the field's package access, as both classes share one package.
    instance.userUseCase = userUseCaseProvider.get();
  }

  public static void injectUserUseCase(MyFirebaseMessagingService instance,
      Provider<UserUseCase> userUseCaseProvider) {
    instance.userUseCase = userUseCaseProvider.get();
  }
}
