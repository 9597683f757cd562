/*
 * Injects a NotificationUrlRouter and a DomoSendManager into a JournalDetailActivity, acting as a
 * Dagger MembersInjector. The two providers are held from create onward and queried only when
 * injectMembers runs, once per call. Each result goes through a static method that sets one
 * activity field.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.module.DomoSendManager;
import jp.co.cymefen.domain.usecase.NotificationUrlRouter;

public final class JournalDetailActivity_MembersInjector implements MembersInjector<JournalDetailActivity> {
  private final Provider<NotificationUrlRouter> internalUrlUseCaseProvider;

  private final Provider<DomoSendManager> domoSendManagerProvider;

  public JournalDetailActivity_MembersInjector(
      Provider<NotificationUrlRouter> internalUrlUseCaseProvider,
      Provider<DomoSendManager> domoSendManagerProvider) {
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    this.domoSendManagerProvider = domoSendManagerProvider;
  }

  public static MembersInjector<JournalDetailActivity> create(
      Provider<NotificationUrlRouter> internalUrlUseCaseProvider,
      Provider<DomoSendManager> domoSendManagerProvider) {
    return new JournalDetailActivity_MembersInjector(internalUrlUseCaseProvider, domoSendManagerProvider);
  }


  /**
   * The router is set first, then the send manager; a failing get() on the second leaves the
   * router field already set.
   */
  @Override
  public void injectMembers(JournalDetailActivity instance) {
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
    injectDomoSendManager(instance, domoSendManagerProvider.get());
  }

  /**
   * Stores the argument as given, null included, over any previous value.
   */
  public static void injectDomoSendManager(JournalDetailActivity instance,
      DomoSendManager domoSendManager) {
    instance.domoSendManager = domoSendManager;
  }

  public static void injectInternalUrlUseCase(JournalDetailActivity instance,
      NotificationUrlRouter internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }
}
