/*
 * Gives a DomoHistoryListActivity its userUseCase, domoUseCase and internalUrlUseCase, the last
 * typed NotificationUrlRouter. The three providers are fixed at construction, and injectMembers
 * resolves them in field order. Each result is written through its own static setter, and the
 * setters can also be called alone.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.NotificationUrlRouter;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class DomoHistoryListActivity_MembersInjector implements MembersInjector<DomoHistoryListActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<DomoUseCase> domoUseCaseProvider;

  /**
   * Plays the same provider role as in DeepLinkHandlerActivity_MembersInjector: it yields a
   * NotificationUrlRouter that is stored under the internalUrlUseCase name.
   */
  private final Provider<NotificationUrlRouter> internalUrlUseCaseProvider;

  public DomoHistoryListActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<DomoUseCase> domoUseCaseProvider,
      Provider<NotificationUrlRouter> internalUrlUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
  }

  public static MembersInjector<DomoHistoryListActivity> create(
      Provider<UserUseCase> userUseCaseProvider, Provider<DomoUseCase> domoUseCaseProvider,
      Provider<NotificationUrlRouter> internalUrlUseCaseProvider) {
    return new DomoHistoryListActivity_MembersInjector(userUseCaseProvider, domoUseCaseProvider, internalUrlUseCaseProvider);
  }

  @Override
  public void injectMembers(DomoHistoryListActivity instance) {
    // An exception from any get leaves that field and every later one unassigned, so the order
    // decides which fields survive a failure.
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectDomoUseCase(instance, domoUseCaseProvider.get());
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
  }

  public static void injectUserUseCase(DomoHistoryListActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectDomoUseCase(DomoHistoryListActivity instance, DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }

  /**
   * Stores the router reference directly; no copy or validation is made here.
   */
  public static void injectInternalUrlUseCase(DomoHistoryListActivity instance,
      NotificationUrlRouter internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }
}
