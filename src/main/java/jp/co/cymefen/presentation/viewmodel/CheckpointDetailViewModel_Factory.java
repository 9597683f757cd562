/*
 * Creates CheckpointDetailViewModel from two providers kept in final fields: each get() asks both
 * for a value and hands them to newInstance, which calls the view model's constructor directly.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import androidx.lifecycle.SavedStateHandle;

import jp.co.cymefen.domain.usecase.MapUseCase;

public final class CheckpointDetailViewModel_Factory implements Provider<CheckpointDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MapUseCase> mapUseCaseProvider;

  public CheckpointDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MapUseCase> mapUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
  }

  @Override
  public CheckpointDetailViewModel get() {
    // Java evaluates arguments left to right, so the SavedStateHandle is obtained before the
    // MapUseCase; every call returns a new view model.
    return newInstance(savedStateHandleProvider.get(), mapUseCaseProvider.get());
  }

  public static CheckpointDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<MapUseCase> mapUseCaseProvider) {
    return new CheckpointDetailViewModel_Factory(savedStateHandleProvider, mapUseCaseProvider);
  }

  public static CheckpointDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      MapUseCase mapUseCase) {
    return new CheckpointDetailViewModel(savedStateHandle, mapUseCase);
  }
}
