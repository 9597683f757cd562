/*
 * Builds a JournalDetailViewModel from five a_2 holders kept in final fields. get() asks each
 * holder for its value and passes the five results to newInstance, which calls the
 * JournalDetailViewModel constructor. create is a static wrapper around this class's constructor.
 * Callers that already hold the five dependencies can call newInstance directly and skip the
 * holders.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.a_2;

import androidx.lifecycle.I_2;

import jp.co.cymefen.domain.module.DomoSendManager;
import jp.co.cymefen.domain.usecase.u0_2;
import jp.co.cymefen.domain.usecase.w_2;

public final class JournalDetailViewModel_Factory implements a_2<JournalDetailViewModel> {
  private final a_2<I_2> savedStateHandleProvider;

  /**
   * h6.a_2 is written out in full because the simple name a_2 already refers to the imported
   * M5.a_2.
   */
  private final a_2<h6.a_2> rxBusProvider;

  private final a_2<u0_2> userUseCaseProvider;

  private final a_2<w_2> journalUseCaseProvider;

  private final a_2<DomoSendManager> domoSendManagerProvider;

  public JournalDetailViewModel_Factory(a_2<I_2> savedStateHandleProvider,
      a_2<h6.a_2> rxBusProvider, a_2<u0_2> userUseCaseProvider,
      a_2<w_2> journalUseCaseProvider, a_2<DomoSendManager> domoSendManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.rxBusProvider = rxBusProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.journalUseCaseProvider = journalUseCaseProvider;
    this.domoSendManagerProvider = domoSendManagerProvider;
  }

  @Override
  public JournalDetailViewModel get() {
    // Holders are asked in constructor-parameter order, and every call returns a new
    // JournalDetailViewModel. If any holder throws, the exception propagates before the view model
    // is built.
    return newInstance(savedStateHandleProvider.get(), rxBusProvider.get(), userUseCaseProvider.get(), journalUseCaseProvider.get(), domoSendManagerProvider.get());
  }

  public static JournalDetailViewModel_Factory create(
      a_2<I_2> savedStateHandleProvider, a_2<h6.a_2> rxBusProvider, a_2<u0_2> userUseCaseProvider,
      a_2<w_2> journalUseCaseProvider,
      a_2<DomoSendManager> domoSendManagerProvider) {
    return new JournalDetailViewModel_Factory(savedStateHandleProvider, rxBusProvider, userUseCaseProvider, journalUseCaseProvider, domoSendManagerProvider);
  }

  public static JournalDetailViewModel newInstance(I_2 savedStateHandle,
      h6.a_2 rxBus, u0_2 userUseCase, w_2 journalUseCase, DomoSendManager domoSendManager) {
    return new JournalDetailViewModel(savedStateHandle, rxBus, userUseCase, journalUseCase, domoSendManager);
  }
}
