/*
 * Builds MapInfoViewModel instances from four a_2 providers held in fields. The constructor and
 * the static create only store the providers. Each get call pulls one object from every provider,
 * casts it to the matching parameter type, and hands the set to newInstance, which calls the view
 * model constructor, so every call returns a new view model.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.a_2;

import androidx.lifecycle.I_2;

import jp.co.cymefen.domain.usecase.H_2;
import jp.co.cymefen.domain.usecase.N_2;
import jp.co.cymefen.domain.usecase.u0_2;

public final class MapInfoViewModel_Factory implements a_2 {
  private final a_2 savedStateHandleProvider;

  private final a_2 userUseCaseProvider;

  private final a_2 mapUseCaseProvider;

  private final a_2 mountainUseCaseProvider;

  public MapInfoViewModel_Factory(a_2 savedStateHandleProvider,
      a_2 userUseCaseProvider, a_2 mapUseCaseProvider,
      a_2 mountainUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.mountainUseCaseProvider = mountainUseCaseProvider;
  }

  @Override
  public MapInfoViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in field order. A
    // provider returning another type throws ClassCastException here, and a null provider throws
    // NullPointerException, because the constructor stores values unchecked.
    return newInstance((I_2) savedStateHandleProvider.get(), (u0_2) userUseCaseProvider.get(), (H_2) mapUseCaseProvider.get(), (N_2) mountainUseCaseProvider.get());
  }

  public static MapInfoViewModel_Factory create(a_2 savedStateHandleProvider,
      a_2 userUseCaseProvider, a_2 mapUseCaseProvider,
      a_2 mountainUseCaseProvider) {
    return new MapInfoViewModel_Factory(savedStateHandleProvider, userUseCaseProvider, mapUseCaseProvider, mountainUseCaseProvider);
  }

  public static MapInfoViewModel newInstance(I_2 savedStateHandle,
      u0_2 userUseCase, H_2 mapUseCase, N_2 mountainUseCase) {
    return new MapInfoViewModel(savedStateHandle, userUseCase, mapUseCase, mountainUseCase);
  }
}
