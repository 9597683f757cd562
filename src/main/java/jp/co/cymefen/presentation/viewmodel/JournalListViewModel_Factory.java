/*
 * Builds a JournalListViewModel from three a_2 holders. get() fetches one value from each holder
 * and forwards them to newInstance, which calls the constructor. create wraps this class's
 * constructor, and newInstance serves callers that already hold the three dependencies.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.a_2;

import androidx.lifecycle.I_2;

import jp.co.cymefen.domain.usecase.u0_2;
import jp.co.cymefen.domain.usecase.w_2;

public final class JournalListViewModel_Factory implements a_2<JournalListViewModel> {
  private final a_2<I_2> savedStateHandleProvider;

  private final a_2<u0_2> userUseCaseProvider;

  private final a_2<w_2> journalUseCaseProvider;

  public JournalListViewModel_Factory(a_2<I_2> savedStateHandleProvider,
      a_2<u0_2> userUseCaseProvider, a_2<w_2> journalUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.journalUseCaseProvider = journalUseCaseProvider;
  }

  @Override
  public JournalListViewModel get() {
    // Values are requested in constructor order: the I_2 handle, then u0_2, then w_2. Each call
    // produces a new JournalListViewModel.
    return newInstance(savedStateHandleProvider.get(), userUseCaseProvider.get(), journalUseCaseProvider.get());
  }

  public static JournalListViewModel_Factory create(a_2<I_2> savedStateHandleProvider,
      a_2<u0_2> userUseCaseProvider,
      a_2<w_2> journalUseCaseProvider) {
    return new JournalListViewModel_Factory(savedStateHandleProvider, userUseCaseProvider, journalUseCaseProvider);
  }

  public static JournalListViewModel newInstance(I_2 savedStateHandle,
      u0_2 userUseCase, w_2 journalUseCase) {
    return new JournalListViewModel(savedStateHandle, userUseCase, journalUseCase);
  }
}
