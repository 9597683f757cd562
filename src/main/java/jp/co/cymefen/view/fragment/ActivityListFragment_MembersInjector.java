/*
 * Dagger members injector for ActivityListFragment. injectMembers pulls one value from each of two
 * providers and assigns it directly to a fragment field through the static inject methods, which
 * can also be called alone with ready values. Direct assignment needs those fields to be visible
 * within this package.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.module.DomoSendManager;
import jp.co.cymefen.domain.usecase.NotificationUrlRouter;

public final class ActivityListFragment_MembersInjector implements MembersInjector<ActivityListFragment> {
  private final Provider<DomoSendManager> domoSendManagerProvider;

  private final Provider<NotificationUrlRouter> internalUrlUseCaseProvider;

  public ActivityListFragment_MembersInjector(Provider<DomoSendManager> domoSendManagerProvider,
      Provider<NotificationUrlRouter> internalUrlUseCaseProvider) {
    this.domoSendManagerProvider = domoSendManagerProvider;
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
  }

  /**
   * Builds a new injector on each call; the providers are only stored here and are not queried
   * until injectMembers.
   */
  public static MembersInjector<ActivityListFragment> create(
      Provider<DomoSendManager> domoSendManagerProvider,
      Provider<NotificationUrlRouter> internalUrlUseCaseProvider) {
    return new ActivityListFragment_MembersInjector(domoSendManagerProvider, internalUrlUseCaseProvider);
  }

  @Override
  public void injectMembers(ActivityListFragment instance) {
    // Fields are set in this order, so if the second provider's get() throws, only domoSendManager
    // has been assigned.
    injectDomoSendManager(instance, domoSendManagerProvider.get());
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
  }

  public static void injectDomoSendManager(ActivityListFragment instance,
      DomoSendManager domoSendManager) {
    instance.domoSendManager = domoSendManager;
  }

  public static void injectInternalUrlUseCase(ActivityListFragment instance,
      NotificationUrlRouter internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }
}
