/*
 * Sets the domoUseCase field of a DomoExpirationDateListFragment from one stored provider when
 * injectMembers runs.
 */
package jp.co.cymefen.presentation.fragment;

import M5.Provider;

import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.DomoUseCase;

public final class DomoExpirationDateListFragment_MembersInjector implements MembersInjector<DomoExpirationDateListFragment> {
  private final Provider<DomoUseCase> domoUseCaseProvider;

  public DomoExpirationDateListFragment_MembersInjector(
      Provider<DomoUseCase> domoUseCaseProvider) {
    this.domoUseCaseProvider = domoUseCaseProvider;
  }

  public static MembersInjector<DomoExpirationDateListFragment> create(
      Provider<DomoUseCase> domoUseCaseProvider) {
    return new DomoExpirationDateListFragment_MembersInjector(domoUseCaseProvider);
  }

  @Override
  public void injectMembers(DomoExpirationDateListFragment instance) {
    // The provider is queried on every call rather than cached here, so each injected fragment
    // gets whatever get returns at that moment.
    injectDomoUseCase(instance, domoUseCaseProvider.get());
  }

  /**
   * Can be used alone to swap another DomoUseCase into the fragment.
   */
  public static void injectDomoUseCase(DomoExpirationDateListFragment instance,
      DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }
}
