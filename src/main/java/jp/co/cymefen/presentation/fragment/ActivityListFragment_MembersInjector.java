/*
 * Sets the domoSendManager field of an ActivityListFragment from a stored DomoSendManager provider
 * whenever injectMembers is called.
 */
package jp.co.cymefen.presentation.fragment;

import M5.Provider;

import b5.MembersInjector;

import jp.co.cymefen.domain.module.DomoSendManager;

public final class ActivityListFragment_MembersInjector implements MembersInjector<ActivityListFragment> {
  private final Provider<DomoSendManager> domoSendManagerProvider;

  public ActivityListFragment_MembersInjector(Provider<DomoSendManager> domoSendManagerProvider) {
    this.domoSendManagerProvider = domoSendManagerProvider;
  }

  public static MembersInjector<ActivityListFragment> create(
      Provider<DomoSendManager> domoSendManagerProvider) {
    return new ActivityListFragment_MembersInjector(domoSendManagerProvider);
  }

  @Override
  public void injectMembers(ActivityListFragment instance) {
    // get runs again on every call, so re-injecting the same fragment replaces its domoSendManager
    // with whatever the provider returns at that time.
    injectDomoSendManager(instance, domoSendManagerProvider.get());
  }

  public static void injectDomoSendManager(ActivityListFragment instance,
      DomoSendManager domoSendManager) {
    instance.domoSendManager = domoSendManager;
  }
}
