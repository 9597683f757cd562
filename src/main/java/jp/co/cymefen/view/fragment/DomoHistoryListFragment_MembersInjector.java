/*
 * Dagger members injector for DomoHistoryListFragment. It keeps providers for a UserUseCase, a
 * DomoUseCase and a NotificationUrlRouter, and injectMembers pulls one value from each and passes
 * it to a static inject method that assigns it directly to the fragment field. Those fields must
 * be visible within this package, and each static method can set its field alone.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.NotificationUrlRouter;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class DomoHistoryListFragment_MembersInjector implements MembersInjector<DomoHistoryListFragment> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<DomoUseCase> domoUseCaseProvider;

  private final Provider<NotificationUrlRouter> internalUrlUseCaseProvider;

  /**
   * Stores the providers only; nothing is fetched until injectMembers.
   */
  public DomoHistoryListFragment_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<DomoUseCase> domoUseCaseProvider,
      Provider<NotificationUrlRouter> internalUrlUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
  }

  public static MembersInjector<DomoHistoryListFragment> create(
      Provider<UserUseCase> userUseCaseProvider, Provider<DomoUseCase> domoUseCaseProvider,
      Provider<NotificationUrlRouter> internalUrlUseCaseProvider) {
    return new DomoHistoryListFragment_MembersInjector(userUseCaseProvider, domoUseCaseProvider, internalUrlUseCaseProvider);
  }

  @Override
  public void injectMembers(DomoHistoryListFragment instance) {
    // Injection runs user, domo, then router, so a get() that throws leaves only the fields before
    // it assigned.
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectDomoUseCase(instance, domoUseCaseProvider.get());
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
  }

  public static void injectUserUseCase(DomoHistoryListFragment instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectDomoUseCase(DomoHistoryListFragment instance,
      DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }

  public static void injectInternalUrlUseCase(DomoHistoryListFragment instance,
      NotificationUrlRouter internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }
}
