/*
 * Sets the domo and user use-case fields of a SupportEnterCreditCardActivity. The two providers
 * are stored at construction, and each injectMembers call pulls one value from each of them. The
 * static setters assign the activity's fields directly, so those fields must remain accessible
 * from this package.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.DomoUseCase;

public final class SupportEnterCreditCardActivity_MembersInjector implements MembersInjector<SupportEnterCreditCardActivity> {
  private final Provider<DomoUseCase> domoUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  public SupportEnterCreditCardActivity_MembersInjector(Provider<DomoUseCase> domoUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<SupportEnterCreditCardActivity> create(
      Provider<DomoUseCase> domoUseCaseProvider, Provider<UserUseCase> userUseCaseProvider) {
    return new SupportEnterCreditCardActivity_MembersInjector(domoUseCaseProvider, userUseCaseProvider);
  }

  @Override
  public void injectMembers(SupportEnterCreditCardActivity instance) {
    // The domo field is set first, then the user field. If either get throws, the fields set after
    // it stay unset.
    injectDomoUseCase(instance, domoUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public static void injectDomoUseCase(SupportEnterCreditCardActivity instance,
      DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }

  public static void injectUserUseCase(SupportEnterCreditCardActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
