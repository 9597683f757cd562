/*
 * Builds PhoneAuthCodeInputViewModel from two a_2 providers, an I_2 and a U_2 use case; get reads
 * each once and returns a new view model through newInstance.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.a_2;

import androidx.lifecycle.I_2;

import jp.co.cymefen.domain.usecase.U_2;

public final class PhoneAuthCodeInputViewModel_Factory implements a_2 {
  private final a_2 savedStateHandleProvider;

  private final a_2 phoneNumberUseCaseProvider;

  public PhoneAuthCodeInputViewModel_Factory(a_2 savedStateHandleProvider,
      a_2 phoneNumberUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.phoneNumberUseCaseProvider = phoneNumberUseCaseProvider;
  }

  @Override
  public PhoneAuthCodeInputViewModel get() {
    // U_2 here is jp.co.cymefen.domain.usecase.U_2, not the androidx.lifecycle U_2 used by the
    // matching HiltModules class.
    return newInstance((I_2) savedStateHandleProvider.get(), (U_2) phoneNumberUseCaseProvider.get());
  }

  public static PhoneAuthCodeInputViewModel_Factory create(a_2 savedStateHandleProvider,
      a_2 phoneNumberUseCaseProvider) {
    return new PhoneAuthCodeInputViewModel_Factory(savedStateHandleProvider, phoneNumberUseCaseProvider);
  }

  public static PhoneAuthCodeInputViewModel newInstance(I_2 savedStateHandle,
      U_2 phoneNumberUseCase) {
    return new PhoneAuthCodeInputViewModel(savedStateHandle, phoneNumberUseCase);
  }
}
