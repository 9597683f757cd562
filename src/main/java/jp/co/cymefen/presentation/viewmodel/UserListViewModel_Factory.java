/*
 * Produces UserListViewModel from providers of a SavedStateHandle, a UserUseCase, an
 * ActivityUseCase and an RxBus. All four are resolved on each get(), and a new view model is
 * constructed per call.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import androidx.lifecycle.SavedStateHandle;

import h6.RxBus;

import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class UserListViewModel_Factory implements Provider<UserListViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<RxBus> rxBusProvider;

  public UserListViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<ActivityUseCase> activityUseCaseProvider, Provider<RxBus> rxBusProvider) {
    // Only references are stored; an absent provider fails with a NullPointerException at get(),
    // not here.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public UserListViewModel get() {
    // Evaluated left to right, from the saved-state handle first to the RxBus last; if one
    // provider throws, no view model is built.
    return newInstance(savedStateHandleProvider.get(), userUseCaseProvider.get(), activityUseCaseProvider.get(), rxBusProvider.get());
  }

  public static UserListViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<ActivityUseCase> activityUseCaseProvider, Provider<RxBus> rxBusProvider) {
    return new UserListViewModel_Factory(savedStateHandleProvider, userUseCaseProvider, activityUseCaseProvider, rxBusProvider);
  }

  public static UserListViewModel newInstance(SavedStateHandle savedStateHandle, UserUseCase userUseCase,
      ActivityUseCase activityUseCase, RxBus rxBus) {
    // Arguments pass through unchanged, so their order tracks the UserListViewModel constructor.
    return new UserListViewModel(savedStateHandle, userUseCase, activityUseCase, rxBus);
  }
}
