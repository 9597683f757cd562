/*
 * Dagger members injector for DiscoveryFragment. It stores a DomoSendManager provider and a
 * NotificationUrlRouter provider, and injectMembers pulls one value from each and assigns them
 * directly to the fragment's fields through the static inject methods. Those fields must be
 * visible within this package.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.module.DomoSendManager;
import jp.co.cymefen.domain.usecase.NotificationUrlRouter;

public final class DiscoveryFragment_MembersInjector implements MembersInjector<DiscoveryFragment> {
  private final Provider<DomoSendManager> domoSendManagerProvider;

  private final Provider<NotificationUrlRouter> internalUrlUseCaseProvider;

  public DiscoveryFragment_MembersInjector(Provider<DomoSendManager> domoSendManagerProvider,
      Provider<NotificationUrlRouter> internalUrlUseCaseProvider) {
    this.domoSendManagerProvider = domoSendManagerProvider;
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
  }

  public static MembersInjector<DiscoveryFragment> create(
      Provider<DomoSendManager> domoSendManagerProvider,
      Provider<NotificationUrlRouter> internalUrlUseCaseProvider) {
    return new DiscoveryFragment_MembersInjector(domoSendManagerProvider, internalUrlUseCaseProvider);
  }

  @Override
  public void injectMembers(DiscoveryFragment instance) {
    // Assignment follows this order, so if the router provider's get() throws, domoSendManager is
    // already set and internalUrlUseCase is not.
    injectDomoSendManager(instance, domoSendManagerProvider.get());
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
  }

  public static void injectDomoSendManager(DiscoveryFragment instance,
      DomoSendManager domoSendManager) {
    instance.domoSendManager = domoSendManager;
  }

  public static void injectInternalUrlUseCase(DiscoveryFragment instance,
      NotificationUrlRouter internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }
}
