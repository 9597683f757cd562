/*
 * Sets userUseCase and domoUseCase on a DomoExpirationDateListActivity. Each time injectMembers
 * runs, it resolves the two stored providers and passes the results to the static setters.
 */
package jp.co.cymefen.presentation.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class DomoExpirationDateListActivity_MembersInjector implements MembersInjector<DomoExpirationDateListActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<DomoUseCase> domoUseCaseProvider;

  /**
   * Stores the providers without calling them, so no use case is obtained until injection.
   */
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
    // Resolution order is user then domo, so an exception from the domo provider leaves
    // userUseCase already assigned.
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectDomoUseCase(instance, domoUseCaseProvider.get());
  }

  /**
   * Plain field write with no null check. Calling it again replaces the earlier value.
   */
  public static void injectDomoUseCase(DomoExpirationDateListActivity instance,
      DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }

  public static void injectUserUseCase(DomoExpirationDateListActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
