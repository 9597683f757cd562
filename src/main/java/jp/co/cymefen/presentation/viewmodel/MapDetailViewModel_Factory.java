/*
 * Builds a MapDetailViewModel from five a_2 holders: the I_2 handle, H_2, N_2, e_2 and e6.a_2.
 * get() asks each holder for its value and hands the results to newInstance, which calls the
 * constructor. create wraps this class's constructor for callers that hold only the holders.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.a_2;

import androidx.lifecycle.I_2;

import jp.co.cymefen.domain.usecase.H_2;
import jp.co.cymefen.domain.usecase.N_2;
import jp.co.cymefen.domain.usecase.e_2;

public final class MapDetailViewModel_Factory implements a_2<MapDetailViewModel> {
  private final a_2<I_2> savedStateHandleProvider;

  private final a_2<H_2> mapUseCaseProvider;

  private final a_2<N_2> mountainUseCaseProvider;

  private final a_2<e_2> bookmarkUseCaseProvider;

  /**
   * e6.a_2 is fully qualified because the imported M5.a_2 already owns the simple name a_2.
   */
  private final a_2<e6.a_2> brazeTrackerProvider;

  public MapDetailViewModel_Factory(a_2<I_2> savedStateHandleProvider,
      a_2<H_2> mapUseCaseProvider, a_2<N_2> mountainUseCaseProvider,
      a_2<e_2> bookmarkUseCaseProvider, a_2<e6.a_2> brazeTrackerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.mountainUseCaseProvider = mountainUseCaseProvider;
    this.bookmarkUseCaseProvider = bookmarkUseCaseProvider;
    this.brazeTrackerProvider = brazeTrackerProvider;
  }

  @Override
  public MapDetailViewModel get() {
    // Values are requested in constructor-parameter order, and each call returns a new
    // MapDetailViewModel. A failing holder aborts the call before construction.
    return newInstance(savedStateHandleProvider.get(), mapUseCaseProvider.get(), mountainUseCaseProvider.get(), bookmarkUseCaseProvider.get(), brazeTrackerProvider.get());
  }

  public static MapDetailViewModel_Factory create(a_2<I_2> savedStateHandleProvider,
      a_2<H_2> mapUseCaseProvider,
      a_2<N_2> mountainUseCaseProvider, a_2<e_2> bookmarkUseCaseProvider,
      a_2<e6.a_2> brazeTrackerProvider) {
    return new MapDetailViewModel_Factory(savedStateHandleProvider, mapUseCaseProvider, mountainUseCaseProvider, bookmarkUseCaseProvider, brazeTrackerProvider);
  }

  /**
   * Arguments pass unchanged to the MapDetailViewModel constructor, with no null checks.
   */
  public static MapDetailViewModel newInstance(I_2 savedStateHandle,
      H_2 mapUseCase, N_2 mountainUseCase, e_2 bookmarkUseCase,
      e6.a_2 brazeTracker) {
    return new MapDetailViewModel(savedStateHandle, mapUseCase, mountainUseCase, bookmarkUseCase, brazeTracker);
  }
}
