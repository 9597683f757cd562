package jp.co.cymefen.view.fragment;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.domain.usecase.NotificationUrlRouter;

/**
 * Sets a NotificationUrlRouter on a StoreFragment, in a field named internalUrlUseCase.
 */
public final class StoreFragment_MembersInjector implements a_2<StoreFragment> {
  private final d_2<NotificationUrlRouter> internalUrlUseCaseProvider;

  @Override
  public void injectMembers(StoreFragment instance) {
    // The value is fetched from get() once, at injection time.
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
  }

  public StoreFragment_MembersInjector(d_2<NotificationUrlRouter> internalUrlUseCaseProvider) {
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
  }

  public static a_2<StoreFragment> create(d_2<NotificationUrlRouter> internalUrlUseCaseProvider) {
    return new StoreFragment_MembersInjector(internalUrlUseCaseProvider);
  }

  /**
   * Stores the argument with no null check.
   */
  public static void injectInternalUrlUseCase(StoreFragment instance,
      NotificationUrlRouter internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }
}
