/*
 * Builds a JournalEditViewModel from seven a_2 holders stored in final fields. get() asks every
 * holder for its value and passes the seven results to newInstance, which calls the
 * JournalEditViewModel constructor. create is a static wrapper around this class's constructor.
 * Code that already holds the seven dependencies can call newInstance directly and bypass the
 * holders entirely.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.a_2;

import W5.l0_2;

import androidx.lifecycle.I_2;

import jp.co.cymefen.data.repository.ResourceRepository;
import jp.co.cymefen.domain.usecase.n0_2;
import jp.co.cymefen.domain.usecase.u0_2;
import jp.co.cymefen.domain.usecase.w_2;

public final class JournalEditViewModel_Factory implements a_2<JournalEditViewModel> {
  private final a_2<I_2> savedStateHandleProvider;

  private final a_2<w_2> journalUseCaseProvider;

  private final a_2<u0_2> userUseCaseProvider;

  private final a_2<n0_2> toolTipUseCaseProvider;

  private final a_2<h6.a_2> rxBusProvider;

  private final a_2<l0_2> randomWrapperProvider;

  private final a_2<ResourceRepository> resourceRepositoryProvider;

  public JournalEditViewModel_Factory(a_2<I_2> savedStateHandleProvider,
      a_2<w_2> journalUseCaseProvider, a_2<u0_2> userUseCaseProvider,
      a_2<n0_2> toolTipUseCaseProvider, a_2<h6.a_2> rxBusProvider,
      a_2<l0_2> randomWrapperProvider, a_2<ResourceRepository> resourceRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.journalUseCaseProvider = journalUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
    this.rxBusProvider = rxBusProvider;
    this.randomWrapperProvider = randomWrapperProvider;
    this.resourceRepositoryProvider = resourceRepositoryProvider;
  }

  @Override
  public JournalEditViewModel get() {
    // All seven values are fetched again on each call, in the constructor's parameter order, and a
    // new JournalEditViewModel is returned. A holder that throws stops construction before any
    // view model exists.
    return newInstance(savedStateHandleProvider.get(), journalUseCaseProvider.get(), userUseCaseProvider.get(), toolTipUseCaseProvider.get(), rxBusProvider.get(), randomWrapperProvider.get(), resourceRepositoryProvider.get());
  }

  public static JournalEditViewModel_Factory create(a_2<I_2> savedStateHandleProvider,
      a_2<w_2> journalUseCaseProvider,
      a_2<u0_2> userUseCaseProvider, a_2<n0_2> toolTipUseCaseProvider,
      a_2<h6.a_2> rxBusProvider, a_2<l0_2> randomWrapperProvider,
      a_2<ResourceRepository> resourceRepositoryProvider) {
    return new JournalEditViewModel_Factory(savedStateHandleProvider, journalUseCaseProvider, userUseCaseProvider, toolTipUseCaseProvider, rxBusProvider, randomWrapperProvider, resourceRepositoryProvider);
  }

  /**
   * This is a direct constructor call with no checks, so any null argument is passed straight to
   * JournalEditViewModel. Its parameter order must stay aligned with the argument order used in
   * get().
   */
  public static JournalEditViewModel newInstance(I_2 savedStateHandle,
      w_2 journalUseCase, u0_2 userUseCase, n0_2 toolTipUseCase, h6.a_2 rxBus,
      l0_2 randomWrapper, ResourceRepository resourceRepository) {
    return new JournalEditViewModel(savedStateHandle, journalUseCase, userUseCase, toolTipUseCase, rxBus, randomWrapper, resourceRepository);
  }
}
