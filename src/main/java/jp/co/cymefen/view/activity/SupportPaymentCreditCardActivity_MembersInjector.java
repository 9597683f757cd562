/*
 * Supplies the DomoUseCase field of a SupportPaymentCreditCardActivity. The provider is held from
 * construction, or from create, and injectMembers fetches one value from it per call. The static
 * setter assigns the activity field directly, so that field must be accessible from this package.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.domain.usecase.DomoUseCase;

public final class SupportPaymentCreditCardActivity_MembersInjector implements MembersInjector<SupportPaymentCreditCardActivity> {
  private final Provider<DomoUseCase> domoUseCaseProvider;

  public SupportPaymentCreditCardActivity_MembersInjector(
      Provider<DomoUseCase> domoUseCaseProvider) {
    this.domoUseCaseProvider = domoUseCaseProvider;
  }

  public static MembersInjector<SupportPaymentCreditCardActivity> create(
      Provider<DomoUseCase> domoUseCaseProvider) {
    return new SupportPaymentCreditCardActivity_MembersInjector(domoUseCaseProvider);
  }

  @Override
  public void injectMembers(SupportPaymentCreditCardActivity instance) {
    // Calling this again replaces the field with a fresh get result.
    injectDomoUseCase(instance, domoUseCaseProvider.get());
  }

  public static void injectDomoUseCase(SupportPaymentCreditCardActivity instance,
      DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }
}
