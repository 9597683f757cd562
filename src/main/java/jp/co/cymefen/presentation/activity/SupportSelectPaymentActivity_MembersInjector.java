/*
 * Fills the domoUseCase and userUseCase fields of a SupportSelectPaymentActivity from two
 * providers held by the injector. The create factory and the constructor only store the providers,
 * and nothing is fetched until injectMembers runs. injectMembers then calls get on each provider
 * and hands each value to its static setter.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;

import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class SupportSelectPaymentActivity_MembersInjector implements MembersInjector<SupportSelectPaymentActivity> {
  private final Provider<DomoUseCase> domoUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  public SupportSelectPaymentActivity_MembersInjector(Provider<DomoUseCase> domoUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<SupportSelectPaymentActivity> create(
      Provider<DomoUseCase> domoUseCaseProvider, Provider<UserUseCase> userUseCaseProvider) {
    return new SupportSelectPaymentActivity_MembersInjector(domoUseCaseProvider, userUseCaseProvider);
  }

  @Override
  public void injectMembers(SupportSelectPaymentActivity instance) {
    // The domo use case is set before the user use case, so if the first get throws, this call
    // assigns neither field.
    injectDomoUseCase(instance, domoUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public static void injectDomoUseCase(SupportSelectPaymentActivity instance,
      DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }

  public static void injectUserUseCase(SupportSelectPaymentActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
