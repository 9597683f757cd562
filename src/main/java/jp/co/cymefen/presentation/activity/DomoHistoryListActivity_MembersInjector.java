/*
 * Populates three fields of a DomoHistoryListActivity, userUseCase, domoUseCase and
 * internalUrlUseCase, with values of types u0_2, o_2 and v_2. The values come from providers held
 * since construction. injectMembers resolves each provider once and routes the value through the
 * matching static setter, in that field order.
 */
package jp.co.cymefen.presentation.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.o_2;
import jp.co.cymefen.domain.usecase.u0_2;
import jp.co.cymefen.domain.usecase.v_2;

public final class DomoHistoryListActivity_MembersInjector implements MembersInjector<DomoHistoryListActivity> {
  private final Provider<u0_2> userUseCaseProvider;

  private final Provider<o_2> domoUseCaseProvider;

  private final Provider<v_2> internalUrlUseCaseProvider;

  /**
   * Each parameter type differs, so a provider can reach only the field whose setter takes its
   * type.
   */
  public DomoHistoryListActivity_MembersInjector(Provider<u0_2> userUseCaseProvider,
      Provider<o_2> domoUseCaseProvider,
      Provider<v_2> internalUrlUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
  }

  public static MembersInjector<DomoHistoryListActivity> create(
      Provider<u0_2> userUseCaseProvider, Provider<o_2> domoUseCaseProvider,
      Provider<v_2> internalUrlUseCaseProvider) {
    return new DomoHistoryListActivity_MembersInjector(userUseCaseProvider, domoUseCaseProvider, internalUrlUseCaseProvider);
  }

  @Override
  public void injectMembers(DomoHistoryListActivity instance) {
    // A get() that throws stops injection partway, with the earlier fields in this sequence
    // already written.
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectDomoUseCase(instance, domoUseCaseProvider.get());
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
  }

  public static void injectDomoUseCase(DomoHistoryListActivity instance, o_2 domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }

  /**
   * Writes internalUrlUseCase directly. It can be used alone to replace just that field.
   */
  public static void injectInternalUrlUseCase(DomoHistoryListActivity instance,
      v_2 internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }

  public static void injectUserUseCase(DomoHistoryListActivity instance, u0_2 userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
