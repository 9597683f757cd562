/*
 * Sets the DomoUseCase field of a SupportPaymentDomoActivity from a stored provider. injectMembers
 * fetches one value per call and passes it to the static setter, which other code can also call to
 * assign the field without a provider.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.domain.usecase.DomoUseCase;

public final class SupportPaymentDomoActivity_MembersInjector implements MembersInjector<SupportPaymentDomoActivity> {
  private final Provider<DomoUseCase> domoUseCaseProvider;

  public SupportPaymentDomoActivity_MembersInjector(Provider<DomoUseCase> domoUseCaseProvider) {
    this.domoUseCaseProvider = domoUseCaseProvider;
  }

  public static MembersInjector<SupportPaymentDomoActivity> create(
      Provider<DomoUseCase> domoUseCaseProvider) {
    return new SupportPaymentDomoActivity_MembersInjector(domoUseCaseProvider);
  }

  @Override
  public void injectMembers(SupportPaymentDomoActivity instance) {
    injectDomoUseCase(instance, domoUseCaseProvider.get());
  }

  public static void injectDomoUseCase(SupportPaymentDomoActivity instance,
      DomoUseCase domoUseCase) {
    // Direct field write, so the field cannot be private.
    instance.domoUseCase = domoUseCase;
  }
}
