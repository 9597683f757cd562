/*
 * Sets the internalUrlUseCase field, of type NotificationUrlRouter, on a RecommendFragment.
 * injectMembers calls get() on the Provider kept since construction and passes the result to
 * injectInternalUrlUseCase. That setter assigns the value unchanged, null included.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.NotificationUrlRouter;

public final class RecommendFragment_MembersInjector implements MembersInjector<RecommendFragment> {
  private final Provider<NotificationUrlRouter> internalUrlUseCaseProvider;

  @Override
  public void injectMembers(RecommendFragment instance) {
    // A new get() runs on each call, so repeated injection stores whatever the Provider returns at
    // that moment.
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
  }

  public RecommendFragment_MembersInjector(Provider<NotificationUrlRouter> internalUrlUseCaseProvider) {
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
  }

  public static MembersInjector<RecommendFragment> create(Provider<NotificationUrlRouter> internalUrlUseCaseProvider) {
    return new RecommendFragment_MembersInjector(internalUrlUseCaseProvider);
  }

  public static void injectInternalUrlUseCase(RecommendFragment instance,
      NotificationUrlRouter internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }
}
