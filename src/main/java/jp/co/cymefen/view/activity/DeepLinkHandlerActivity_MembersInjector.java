/*
 * Injects the internalUrlUseCase field of a DeepLinkHandlerActivity with a NotificationUrlRouter
 * obtained from a Dagger provider, through the static setter that injectMembers calls.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.NotificationUrlRouter;

public final class DeepLinkHandlerActivity_MembersInjector implements MembersInjector<DeepLinkHandlerActivity> {
  /**
   * Held for the injector's lifetime and asked for a value on each injectMembers call.
   */
  private final Provider<NotificationUrlRouter> internalUrlUseCaseProvider;

  public DeepLinkHandlerActivity_MembersInjector(
      Provider<NotificationUrlRouter> internalUrlUseCaseProvider) {
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
  }

  public static MembersInjector<DeepLinkHandlerActivity> create(
      Provider<NotificationUrlRouter> internalUrlUseCaseProvider) {
    return new DeepLinkHandlerActivity_MembersInjector(internalUrlUseCaseProvider);
  }

  @Override
  public void injectMembers(DeepLinkHandlerActivity instance) {
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
  }

  public static void injectInternalUrlUseCase(DeepLinkHandlerActivity instance,
      NotificationUrlRouter internalUrlUseCase) {
    // Whatever the caller passes, null included, is stored as is.
    instance.internalUrlUseCase = internalUrlUseCase;
  }
}
