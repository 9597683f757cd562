/*
 * Builds AccountEditViewModel instances from three stored providers. get() fetches one value from
 * each provider and forwards them to newInstance, which calls the constructor, so every get()
 * returns a new view model. Java evaluates arguments left to right, so the handle provider is
 * queried first and the image provider last.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.g0_2;

import lc.a_2;

import vc.s_2;
import vc.t1_2;

public final class AccountEditViewModel_Factory implements a_2<AccountEditViewModel> {
  private final a_2<g0_2> savedStateHandleProvider;

  private final a_2<t1_2> userUseCaseProvider;

  private final a_2<s_2> imageUseCaseProvider;

  public AccountEditViewModel_Factory(a_2<g0_2> savedStateHandleProvider,
      a_2<t1_2> userUseCaseProvider, a_2<s_2> imageUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.imageUseCaseProvider = imageUseCaseProvider;
  }

  @Override
  public AccountEditViewModel get() {
    return newInstance(savedStateHandleProvider.get(), userUseCaseProvider.get(), imageUseCaseProvider.get());
  }

  /**
   * Static alternative to the constructor; there is no caching, so two calls give two independent
   * factories.
   */
  public static AccountEditViewModel_Factory create(a_2<g0_2> savedStateHandleProvider,
      a_2<t1_2> userUseCaseProvider, a_2<s_2> imageUseCaseProvider) {
    return new AccountEditViewModel_Factory(savedStateHandleProvider, userUseCaseProvider, imageUseCaseProvider);
  }

  /**
   * Parameter order must match the view model constructor: handle, user use case, image use case.
   */
  public static AccountEditViewModel newInstance(g0_2 savedStateHandle, t1_2 userUseCase,
      s_2 imageUseCase) {
    return new AccountEditViewModel(savedStateHandle, userUseCase, imageUseCase);
  }
}
