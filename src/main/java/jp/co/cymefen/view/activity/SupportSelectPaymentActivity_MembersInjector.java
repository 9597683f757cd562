/*
 * Fills the domo and user use-case fields of a SupportSelectPaymentActivity. The two providers are
 * captured once, and each injectMembers call takes exactly one value from each and passes it to
 * its static setter. The setters assign fields on the instance directly, so those fields must be
 * visible to this package.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.DomoUseCase;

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
    // The domo field is assigned before the user field. Provider results are not checked, so a
    // null value is stored unchanged.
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
