/*
 * Creates OnboardingViewModel from two a_2 providers, one for an android.app.Application and one
 * for an object of type m; get reads both once and passes them to newInstance.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.a_2;

import android.app.Application;

import jp.co.cymefen.domain.usecase.m;

public final class OnboardingViewModel_Factory implements a_2 {
  private final a_2 appProvider;

  private final a_2 countryUseCaseProvider;

  public OnboardingViewModel_Factory(a_2 appProvider,
      a_2 countryUseCaseProvider) {
    this.appProvider = appProvider;
    this.countryUseCaseProvider = countryUseCaseProvider;
  }

  @Override
  public OnboardingViewModel get() {
    // Unlike the other factories here, no I_2 is read, and the Application comes first.
    return newInstance((Application) appProvider.get(), (m) countryUseCaseProvider.get());
  }

  public static OnboardingViewModel_Factory create(a_2 appProvider,
      a_2 countryUseCaseProvider) {
    return new OnboardingViewModel_Factory(appProvider, countryUseCaseProvider);
  }

  public static OnboardingViewModel newInstance(Application app,
      m countryUseCase) {
    return new OnboardingViewModel(app, countryUseCase);
  }
}
