package jp.co.cymefen.view.fragment;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.NotificationUrlRouter;
import jp.co.cymefen.domain.usecase.UserUseCase;

/**
 * Sets three fragment fields directly, so each must stay non-private and visible within this
 * package. The constructor and create must keep the same provider order.
 */
public final class DomoHistoryListFragment_MembersInjector implements a_2<DomoHistoryListFragment> {
  private final d_2<UserUseCase> userUseCaseProvider;

  private final d_2<DomoUseCase> domoUseCaseProvider;

  private final d_2<NotificationUrlRouter> internalUrlUseCaseProvider;

  public DomoHistoryListFragment_MembersInjector(d_2<UserUseCase> userUseCaseProvider,
      d_2<DomoUseCase> domoUseCaseProvider,
      d_2<NotificationUrlRouter> internalUrlUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
  }

  public static a_2<DomoHistoryListFragment> create(
      d_2<UserUseCase> userUseCaseProvider, d_2<DomoUseCase> domoUseCaseProvider,
      d_2<NotificationUrlRouter> internalUrlUseCaseProvider) {
    return new DomoHistoryListFragment_MembersInjector(userUseCaseProvider, domoUseCaseProvider, internalUrlUseCaseProvider);
  }

  @Override
  public void injectMembers(DomoHistoryListFragment instance) {
    // Every call asks all three providers again and overwrites the fields in order: user, domo,
    // then URL router.
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectDomoUseCase(instance, domoUseCaseProvider.get());
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
  }

  /**
   * These setters are static so one field can be set without an injector instance.
   */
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
