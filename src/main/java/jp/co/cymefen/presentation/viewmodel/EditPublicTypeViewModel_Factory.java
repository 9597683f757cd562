/*
 * Builds EditPublicTypeViewModel from three providers, for a SavedStateHandle, an ActivityUseCase
 * and an RxBus, kept in final fields. Each get() resolves them and forwards the values to
 * newInstance, which calls the constructor.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import androidx.lifecycle.SavedStateHandle;

import jp.co.cymefen.domain.usecase.ActivityUseCase;
import h6.RxBus;

public final class EditPublicTypeViewModel_Factory implements Provider<EditPublicTypeViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<RxBus> rxBusProvider;

  /**
   * Stores the providers unchecked; none is called here, so construction succeeds even if a
   * provider could not yet supply a value.
   */
  public EditPublicTypeViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ActivityUseCase> activityUseCaseProvider, Provider<RxBus> rxBusProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public EditPublicTypeViewModel get() {
    // Resolution order is SavedStateHandle, ActivityUseCase, then RxBus, and each call yields a
    // separate view model.
    return newInstance(savedStateHandleProvider.get(), activityUseCaseProvider.get(), rxBusProvider.get());
  }

  public static EditPublicTypeViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ActivityUseCase> activityUseCaseProvider, Provider<RxBus> rxBusProvider) {
    return new EditPublicTypeViewModel_Factory(savedStateHandleProvider, activityUseCaseProvider, rxBusProvider);
  }

  public static EditPublicTypeViewModel newInstance(SavedStateHandle savedStateHandle,
      ActivityUseCase activityUseCase, RxBus rxBus) {
    return new EditPublicTypeViewModel(savedStateHandle, activityUseCase, rxBus);
  }
}
