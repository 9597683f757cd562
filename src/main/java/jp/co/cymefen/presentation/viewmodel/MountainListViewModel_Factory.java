/*
 * Creates MountainListViewModel objects from three a_2 providers, for an I_2, a mountain use case
 * and a bookmark use case. get reads each provider once and forwards the cast values through
 * newInstance.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.a_2;

import androidx.lifecycle.I_2;

import jp.co.cymefen.domain.usecase.N_2;
import jp.co.cymefen.domain.usecase.e_2;

public final class MountainListViewModel_Factory implements a_2 {
  private final a_2 savedStateHandleProvider;

  private final a_2 mountainUseCaseProvider;

  private final a_2 bookmarkUseCaseProvider;

  public MountainListViewModel_Factory(a_2 savedStateHandleProvider,
      a_2 mountainUseCaseProvider,
      a_2 bookmarkUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.mountainUseCaseProvider = mountainUseCaseProvider;
    this.bookmarkUseCaseProvider = bookmarkUseCaseProvider;
  }

  @Override
  public MountainListViewModel get() {
    // The cast order follows the constructor parameters. Every parameter of create is typed a_2,
    // so providers passed in another order only fail here, with ClassCastException.
    return newInstance((I_2) savedStateHandleProvider.get(), (N_2) mountainUseCaseProvider.get(), (e_2) bookmarkUseCaseProvider.get());
  }

  public static MountainListViewModel_Factory create(a_2 savedStateHandleProvider,
      a_2 mountainUseCaseProvider,
      a_2 bookmarkUseCaseProvider) {
    return new MountainListViewModel_Factory(savedStateHandleProvider, mountainUseCaseProvider, bookmarkUseCaseProvider);
  }

  public static MountainListViewModel newInstance(I_2 savedStateHandle,
      N_2 mountainUseCase, e_2 bookmarkUseCase) {
    return new MountainListViewModel(savedStateHandle, mountainUseCase, bookmarkUseCase);
  }
}
