/*
 * Constructs PhoneNumberInputViewModel from the same two provider types as
 * PhoneAuthCodeInputViewModel_Factory, an I_2 and a U_2 use case; each get builds a new view
 * model.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.a_2;

import androidx.lifecycle.I_2;

import jp.co.cymefen.domain.usecase.U_2;

public final class PhoneNumberInputViewModel_Factory implements a_2 {
  private final a_2 savedStateHandleProvider;

  private final a_2 phoneNumberUseCaseProvider;

  public PhoneNumberInputViewModel_Factory(a_2 savedStateHandleProvider,
      a_2 phoneNumberUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.phoneNumberUseCaseProvider = phoneNumberUseCaseProvider;
  }

  @Override
  public PhoneNumberInputViewModel get() {
    // The cast to U_2 targets jp.co.cymefen.domain.usecase.U_2 from this file's import; if the
    // provider gives anything else, ClassCastException is thrown here.
    return newInstance((I_2) savedStateHandleProvider.get(), (U_2) phoneNumberUseCaseProvider.get());
  }

  public static PhoneNumberInputViewModel_Factory create(a_2 savedStateHandleProvider,
      a_2 phoneNumberUseCaseProvider) {
    return new PhoneNumberInputViewModel_Factory(savedStateHandleProvider, phoneNumberUseCaseProvider);
  }

  public static PhoneNumberInputViewModel newInstance(I_2 savedStateHandle,
      U_2 phoneNumberUseCase) {
    return new PhoneNumberInputViewModel(savedStateHandle, phoneNumberUseCase);
  }
}
