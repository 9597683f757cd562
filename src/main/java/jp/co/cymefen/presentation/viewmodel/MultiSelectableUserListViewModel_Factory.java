/*
 * Makes MultiSelectableUserListViewModel instances from three a_2 providers: an I_2, a
 * PreferenceRepository and a user use case. get reads each provider once per call and passes the
 * cast results to newInstance, so each call yields a new view model.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.a_2;

import androidx.lifecycle.I_2;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.u0_2;

public final class MultiSelectableUserListViewModel_Factory implements a_2 {
  private final a_2 savedStateHandleProvider;

  private final a_2 preferenceRepositoryProvider;

  private final a_2 userUseCaseProvider;

  public MultiSelectableUserListViewModel_Factory(a_2 savedStateHandleProvider,
      a_2 preferenceRepositoryProvider,
      a_2 userUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public MultiSelectableUserListViewModel get() {
    // Unlike MapInfoViewModel_Factory, this factory puts the repository before the user use case,
    // matching this view model's constructor order.
    return newInstance((I_2) savedStateHandleProvider.get(), (PreferenceRepository) preferenceRepositoryProvider.get(), (u0_2) userUseCaseProvider.get());
  }

  public static MultiSelectableUserListViewModel_Factory create(a_2 savedStateHandleProvider,
      a_2 preferenceRepositoryProvider,
      a_2 userUseCaseProvider) {
    return new MultiSelectableUserListViewModel_Factory(savedStateHandleProvider, preferenceRepositoryProvider, userUseCaseProvider);
  }

  public static MultiSelectableUserListViewModel newInstance(I_2 savedStateHandle,
      PreferenceRepository preferenceRepository, u0_2 userUseCase) {
    return new MultiSelectableUserListViewModel(savedStateHandle, preferenceRepository, userUseCase);
  }
}
