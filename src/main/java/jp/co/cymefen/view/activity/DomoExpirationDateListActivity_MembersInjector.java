/*
 * Injects userUseCase and domoUseCase into a DomoExpirationDateListActivity. Each injectMembers
 * call requests a value from both Dagger providers, user first and then domo, and assigns the
 * values through the static setters.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class DomoExpirationDateListActivity_MembersInjector implements MembersInjector<DomoExpirationDateListActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<DomoUseCase> domoUseCaseProvider;

  public DomoExpirationDateListActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<DomoUseCase> domoUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.domoUseCaseProvider = domoUseCaseProvider;
  }

  public static MembersInjector<DomoExpirationDateListActivity> create(
      Provider<UserUseCase> userUseCaseProvider, Provider<DomoUseCase> domoUseCaseProvider) {
    return new DomoExpirationDateListActivity_MembersInjector(userUseCaseProvider, domoUseCaseProvider);
  }

  @Override
  public void injectMembers(DomoExpirationDateListActivity instance) {
    // Both values are requested anew on every call, so reinjecting an activity queries the
    // providers again instead of reusing earlier results.
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectDomoUseCase(instance, domoUseCaseProvider.get());
  }

  /**
   * Can be used on its own to set just this field, for instance with a hand-built UserUseCase.
   */
  public static void injectUserUseCase(DomoExpirationDateListActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectDomoUseCase(DomoExpirationDateListActivity instance,
      DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }
}
