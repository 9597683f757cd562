/*
 * Builds a MapDownloadProgressDialogViewModel from seven a_2 holders: the I_2 handle, H_2, x_2,
 * u0_2, ResourceRepository, BrazeRepository and b_2. get() asks each holder for its value and
 * passes all seven to newInstance, which calls the constructor. create is a static wrapper around
 * this class's constructor. Because the holders are queried on every get() call, a new view model
 * is built each time with whatever values the holders currently return.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.a_2;

import androidx.lifecycle.I_2;

import e6.b_2;

import jp.co.cymefen.data.repository.BrazeRepository;
import jp.co.cymefen.data.repository.ResourceRepository;
import jp.co.cymefen.domain.usecase.H_2;
import jp.co.cymefen.domain.usecase.u0_2;
import jp.co.cymefen.domain.usecase.x_2;

public final class MapDownloadProgressDialogViewModel_Factory implements a_2<MapDownloadProgressDialogViewModel> {
  private final a_2<I_2> savedStateHandleProvider;

  private final a_2<H_2> mapUseCaseProvider;

  private final a_2<x_2> logUseCaseProvider;

  private final a_2<u0_2> userUseCaseProvider;

  private final a_2<ResourceRepository> resourceRepositoryProvider;

  private final a_2<BrazeRepository> brazeRepositoryProvider;

  private final a_2<b_2> firebaseTrackerProvider;

  public MapDownloadProgressDialogViewModel_Factory(a_2<I_2> savedStateHandleProvider,
      a_2<H_2> mapUseCaseProvider, a_2<x_2> logUseCaseProvider,
      a_2<u0_2> userUseCaseProvider,
      a_2<ResourceRepository> resourceRepositoryProvider,
      a_2<BrazeRepository> brazeRepositoryProvider,
      a_2<b_2> firebaseTrackerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.logUseCaseProvider = logUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.resourceRepositoryProvider = resourceRepositoryProvider;
    this.brazeRepositoryProvider = brazeRepositoryProvider;
    this.firebaseTrackerProvider = firebaseTrackerProvider;
  }

  @Override
  public MapDownloadProgressDialogViewModel get() {
    // Fetches the seven values in constructor-parameter order and returns a new instance on each
    // call. An exception from any holder propagates, and no view model is created.
    return newInstance(savedStateHandleProvider.get(), mapUseCaseProvider.get(), logUseCaseProvider.get(), userUseCaseProvider.get(), resourceRepositoryProvider.get(), brazeRepositoryProvider.get(), firebaseTrackerProvider.get());
  }

  public static MapDownloadProgressDialogViewModel_Factory create(
      a_2<I_2> savedStateHandleProvider, a_2<H_2> mapUseCaseProvider,
      a_2<x_2> logUseCaseProvider, a_2<u0_2> userUseCaseProvider,
      a_2<ResourceRepository> resourceRepositoryProvider,
      a_2<BrazeRepository> brazeRepositoryProvider,
      a_2<b_2> firebaseTrackerProvider) {
    // The argument order mirrors the constructor's, so reordering parameters requires changing
    // this method, get() and newInstance together.
    return new MapDownloadProgressDialogViewModel_Factory(savedStateHandleProvider, mapUseCaseProvider, logUseCaseProvider, userUseCaseProvider, resourceRepositoryProvider, brazeRepositoryProvider, firebaseTrackerProvider);
  }

  /**
   * This is a plain constructor call with no checks; null or reused arguments reach
   * MapDownloadProgressDialogViewModel as given.
   */
  public static MapDownloadProgressDialogViewModel newInstance(I_2 savedStateHandle,
      H_2 mapUseCase, x_2 logUseCase, u0_2 userUseCase,
      ResourceRepository resourceRepository, BrazeRepository brazeRepository,
      b_2 firebaseTracker) {
    return new MapDownloadProgressDialogViewModel(savedStateHandle, mapUseCase, logUseCase, userUseCase, resourceRepository, brazeRepository, firebaseTracker);
  }
}
