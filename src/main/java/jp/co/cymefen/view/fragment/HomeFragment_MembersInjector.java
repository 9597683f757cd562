/*
 * Fills HomeFragment's internalUrlUseCase field. injectMembers calls the provider's get() on every
 * call and passes the result to the static injectInternalUrlUseCase. That static method writes the
 * field directly and can be called without a provider.
 */
package jp.co.cymefen.view.fragment;

import jp.co.cymefen.domain.usecase.NotificationUrlRouter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
    private final Provider<NotificationUrlRouter> internalUrlUseCaseProvider;

  public HomeFragment_MembersInjector(Provider<NotificationUrlRouter> internalUrlUseCaseProvider1) {
    internalUrlUseCaseProvider = internalUrlUseCaseProvider1;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<NotificationUrlRouter> internalUrlUseCaseProvider) {
    return new HomeFragment_MembersInjector(internalUrlUseCaseProvider);
  }

  public static void injectInternalUrlUseCase(HomeFragment instance,
      NotificationUrlRouter internalUrlUseCase) {
    // Plain field assignment, so the field must be visible from this package and is overwritten on
    // every injection.
    instance.internalUrlUseCase = internalUrlUseCase;
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
  }
}
