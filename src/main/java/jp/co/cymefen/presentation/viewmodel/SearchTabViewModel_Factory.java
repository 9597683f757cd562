/*
 * Builds SearchTabViewModel from five providers: a MapUseCase, a BookmarkUseCase, a
 * FirebaseTracker, a BrazeTracker and an RxBus. The constructor and the static create() keep the
 * providers in final fields. get() reads each provider once, in the declared order, and passes the
 * values to newInstance, which calls the view model constructor.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import e6.BrazeTracker;
import e6.FirebaseTracker;

import h6.RxBus;

import jp.co.cymefen.domain.usecase.BookmarkUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;

public final class SearchTabViewModel_Factory implements Provider<SearchTabViewModel> {
  private final Provider<MapUseCase> mapUseCaseProvider;

  private final Provider<BookmarkUseCase> bookmarkUseCaseProvider;

  private final Provider<FirebaseTracker> firebaseTrackerProvider;

  private final Provider<BrazeTracker> brazeTrackerProvider;

  /**
   * Holds the RxBus provider alongside the two trackers; the factory only forwards what these
   * providers return and never uses them itself.
   */
  private final Provider<RxBus> rxBusProvider;

  public SearchTabViewModel_Factory(Provider<MapUseCase> mapUseCaseProvider,
      Provider<BookmarkUseCase> bookmarkUseCaseProvider,
      Provider<FirebaseTracker> firebaseTrackerProvider,
      Provider<BrazeTracker> brazeTrackerProvider, Provider<RxBus> rxBusProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.bookmarkUseCaseProvider = bookmarkUseCaseProvider;
    this.firebaseTrackerProvider = firebaseTrackerProvider;
    this.brazeTrackerProvider = brazeTrackerProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public SearchTabViewModel get() {
    // Five provider reads happen per call, so three get() calls make three view models and fifteen
    // provider lookups. Any sharing of the bus or trackers between those view models comes from
    // the providers.
    return newInstance(mapUseCaseProvider.get(), bookmarkUseCaseProvider.get(), firebaseTrackerProvider.get(), brazeTrackerProvider.get(), rxBusProvider.get());
  }

  public static SearchTabViewModel_Factory create(Provider<MapUseCase> mapUseCaseProvider,
      Provider<BookmarkUseCase> bookmarkUseCaseProvider,
      Provider<FirebaseTracker> firebaseTrackerProvider,
      Provider<BrazeTracker> brazeTrackerProvider, Provider<RxBus> rxBusProvider) {
    return new SearchTabViewModel_Factory(mapUseCaseProvider, bookmarkUseCaseProvider, firebaseTrackerProvider, brazeTrackerProvider, rxBusProvider);
  }

  /**
   * The parameter order here sets the order in get(); both must change together.
   */
  public static SearchTabViewModel newInstance(MapUseCase mapUseCase,
      BookmarkUseCase bookmarkUseCase, FirebaseTracker firebaseTracker,
      BrazeTracker brazeTracker, RxBus rxBus) {
    return new SearchTabViewModel(mapUseCase, bookmarkUseCase, firebaseTracker, brazeTracker, rxBus);
  }
}
