/*
 * Sets the internalUrlUseCase and domoSendManager fields of a JournalDetailActivity from two
 * stored providers. injectMembers pulls one value from each provider per call and routes it
 * through a public static setter. The setters also let a single field be set without providers.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.module.DomoSendManager;
import jp.co.cymefen.domain.usecase.InternalUrlUseCase;

public final class JournalDetailActivity_MembersInjector implements MembersInjector<JournalDetailActivity> {
  private final Provider<InternalUrlUseCase> internalUrlUseCaseProvider;

  private final Provider<DomoSendManager> domoSendManagerProvider;

  public JournalDetailActivity_MembersInjector(
      Provider<InternalUrlUseCase> internalUrlUseCaseProvider,
      Provider<DomoSendManager> domoSendManagerProvider) {
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    this.domoSendManagerProvider = domoSendManagerProvider;
  }

  public static MembersInjector<JournalDetailActivity> create(
      Provider<InternalUrlUseCase> internalUrlUseCaseProvider,
      Provider<DomoSendManager> domoSendManagerProvider) {
    return new JournalDetailActivity_MembersInjector(internalUrlUseCaseProvider, domoSendManagerProvider);
  }

  @Override
  public void injectMembers(JournalDetailActivity instance) {
    // The InternalUrlUseCase is fetched and stored before the DomoSendManager provider is asked. A
    // null value from either is stored as is, and a null provider throws NullPointerException here
    // rather than at construction.
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
    injectDomoSendManager(instance, domoSendManagerProvider.get());
  }

  public static void injectInternalUrlUseCase(JournalDetailActivity instance,
      InternalUrlUseCase internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }

  public static void injectDomoSendManager(JournalDetailActivity instance,
      DomoSendManager domoSendManager) {
    instance.domoSendManager = domoSendManager;
  }
}
