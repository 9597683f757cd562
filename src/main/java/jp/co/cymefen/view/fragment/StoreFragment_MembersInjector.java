/*
 * Sets the internalUrlUseCase field of a StoreFragment to a NotificationUrlRouter. The constructor
 * or create stores one Provider, and each injectMembers call asks it for a value and passes it to
 * injectInternalUrlUseCase. Callers may also invoke that setter directly to supply a router
 * without a Provider.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.NotificationUrlRouter;

public final class StoreFragment_MembersInjector implements MembersInjector<StoreFragment> {
  private final Provider<NotificationUrlRouter> internalUrlUseCaseProvider;

  @Override
  public void injectMembers(StoreFragment instance) {
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
  }

  public StoreFragment_MembersInjector(Provider<NotificationUrlRouter> internalUrlUseCaseProvider) {
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
  }

  public static MembersInjector<StoreFragment> create(Provider<NotificationUrlRouter> internalUrlUseCaseProvider) {
    return new StoreFragment_MembersInjector(internalUrlUseCaseProvider);
  }

  public static void injectInternalUrlUseCase(StoreFragment instance,
      NotificationUrlRouter internalUrlUseCase) {
    // Plain field assignment, so null is stored as is.
    instance.internalUrlUseCase = internalUrlUseCase;
  }
}
