package jp.co.cymefen.presentation.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.InternalUrlUseCase;

/**
 * Sets userUseCase, domoUseCase and internalUrlUseCase on an activity built elsewhere. It never
 * creates the activity or reads its state.
 */
public final class DomoHistoryListActivity_MembersInjector implements MembersInjector<DomoHistoryListActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<DomoUseCase> domoUseCaseProvider;

  private final Provider<InternalUrlUseCase> internalUrlUseCaseProvider;

  public DomoHistoryListActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<DomoUseCase> domoUseCaseProvider,
      Provider<InternalUrlUseCase> internalUrlUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
  }

  /**
   * Stores the three providers without calling them, so a failing binding surfaces at
   * injectMembers, not here.
   */
  public static MembersInjector<DomoHistoryListActivity> create(
      Provider<UserUseCase> userUseCaseProvider, Provider<DomoUseCase> domoUseCaseProvider,
      Provider<InternalUrlUseCase> internalUrlUseCaseProvider) {
    return new DomoHistoryListActivity_MembersInjector(userUseCaseProvider, domoUseCaseProvider, internalUrlUseCaseProvider);
  }

  @Override
  public void injectMembers(DomoHistoryListActivity instance) {
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectDomoUseCase(instance, domoUseCaseProvider.get());
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
  }

  public static void injectDomoUseCase(DomoHistoryListActivity instance, DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }

  /**
   * Overwrites internalUrlUseCase on each call. Calling it after injectMembers replaces the
   * provided value.
   */
  public static void injectInternalUrlUseCase(DomoHistoryListActivity instance,
      InternalUrlUseCase internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }

  public static void injectUserUseCase(DomoHistoryListActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
