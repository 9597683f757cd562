/*
 * Produces ModelCourseListViewModel instances from five stored a_2 providers: an I_2, three use
 * cases and a PreferenceRepository. The static create and the constructor only store the
 * providers, and none is read until get. get reads each provider once and forwards the cast
 * results to newInstance.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.a_2;

import androidx.lifecycle.I_2;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.H_2;
import jp.co.cymefen.domain.usecase.N_2;
import jp.co.cymefen.domain.usecase.e_2;

public final class ModelCourseListViewModel_Factory implements a_2 {
  private final a_2 savedStateHandleProvider;

  private final a_2 mapUseCaseProvider;

  private final a_2 mountainUseCaseProvider;

  private final a_2 bookmarkUseCaseProvider;

  private final a_2 preferenceRepositoryProvider;

  public ModelCourseListViewModel_Factory(a_2 savedStateHandleProvider,
      a_2 mapUseCaseProvider, a_2 mountainUseCaseProvider,
      a_2 bookmarkUseCaseProvider, a_2 preferenceRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.mountainUseCaseProvider = mountainUseCaseProvider;
    this.bookmarkUseCaseProvider = bookmarkUseCaseProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public ModelCourseListViewModel get() {
    // A failed cast or a null provider shows up here, as ClassCastException or
    // NullPointerException, not at construction, because the constructor stores the providers
    // without checks.
    return newInstance((I_2) savedStateHandleProvider.get(), (H_2) mapUseCaseProvider.get(), (N_2) mountainUseCaseProvider.get(), (e_2) bookmarkUseCaseProvider.get(), (PreferenceRepository) preferenceRepositoryProvider.get());
  }

  public static ModelCourseListViewModel_Factory create(a_2 savedStateHandleProvider,
      a_2 mapUseCaseProvider, a_2 mountainUseCaseProvider,
      a_2 bookmarkUseCaseProvider, a_2 preferenceRepositoryProvider) {
    return new ModelCourseListViewModel_Factory(savedStateHandleProvider, mapUseCaseProvider, mountainUseCaseProvider, bookmarkUseCaseProvider, preferenceRepositoryProvider);
  }

  /**
   * The parameter order must stay in step with the ModelCourseListViewModel constructor and with
   * the cast order in get.
   */
  public static ModelCourseListViewModel newInstance(I_2 savedStateHandle,
      H_2 mapUseCase, N_2 mountainUseCase,
      e_2 bookmarkUseCase, PreferenceRepository preferenceRepository) {
    return new ModelCourseListViewModel(savedStateHandle, mapUseCase, mountainUseCase, bookmarkUseCase, preferenceRepository);
  }
}
