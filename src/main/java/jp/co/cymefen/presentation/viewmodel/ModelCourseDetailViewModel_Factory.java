/*
 * Creates ModelCourseDetailViewModel objects from five a_2 providers: an I_2, three use cases and
 * a LocalDbRepository. get asks each provider once, casts the results, and passes them to
 * newInstance, so every get call returns a new view model.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.a_2;

import androidx.lifecycle.I_2;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.domain.usecase.H_2;
import jp.co.cymefen.domain.usecase.W_2;
import jp.co.cymefen.domain.usecase.e_2;

public final class ModelCourseDetailViewModel_Factory implements a_2 {
  private final a_2 savedStateHandleProvider;

  private final a_2 mapUseCaseProvider;

  private final a_2 planUseCaseProvider;

  private final a_2 bookmarkUseCaseProvider;

  private final a_2 localDbRepoProvider;

  public ModelCourseDetailViewModel_Factory(a_2 savedStateHandleProvider,
      a_2 mapUseCaseProvider, a_2 planUseCaseProvider,
      a_2 bookmarkUseCaseProvider, a_2 localDbRepoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.planUseCaseProvider = planUseCaseProvider;
    this.bookmarkUseCaseProvider = bookmarkUseCaseProvider;
    this.localDbRepoProvider = localDbRepoProvider;
  }

  @Override
  public ModelCourseDetailViewModel get() {
    // Provider order matches the constructor's parameter order. All five are typed a_2, so
    // swapping two of them in create would compile but fail here at runtime with
    // ClassCastException.
    return newInstance((I_2) savedStateHandleProvider.get(), (H_2) mapUseCaseProvider.get(), (W_2) planUseCaseProvider.get(), (e_2) bookmarkUseCaseProvider.get(), (LocalDbRepository) localDbRepoProvider.get());
  }

  public static ModelCourseDetailViewModel_Factory create(a_2 savedStateHandleProvider,
      a_2 mapUseCaseProvider, a_2 planUseCaseProvider,
      a_2 bookmarkUseCaseProvider, a_2 localDbRepoProvider) {
    return new ModelCourseDetailViewModel_Factory(savedStateHandleProvider, mapUseCaseProvider, planUseCaseProvider, bookmarkUseCaseProvider, localDbRepoProvider);
  }

  /**
   * Skips the providers, so a caller that already holds the five objects can build the view model
   * directly.
   */
  public static ModelCourseDetailViewModel newInstance(I_2 savedStateHandle,
      H_2 mapUseCase, W_2 planUseCase, e_2 bookmarkUseCase,
      LocalDbRepository localDbRepo) {
    return new ModelCourseDetailViewModel(savedStateHandle, mapUseCase, planUseCase, bookmarkUseCase, localDbRepo);
  }
}
