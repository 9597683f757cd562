package jp.co.cymefen.view.fragment;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.domain.usecase.DomoUseCase;

/**
 * Assigns domoUseCase directly on the fragment, so that field must stay non-private and reachable
 * from this package.
 */
public final class DomoExpirationDateListFragment_MembersInjector implements a_2<DomoExpirationDateListFragment> {
  private final d_2<DomoUseCase> domoUseCaseProvider;

  public DomoExpirationDateListFragment_MembersInjector(
      d_2<DomoUseCase> domoUseCaseProvider) {
    this.domoUseCaseProvider = domoUseCaseProvider;
  }

  public static a_2<DomoExpirationDateListFragment> create(
      d_2<DomoUseCase> domoUseCaseProvider) {
    return new DomoExpirationDateListFragment_MembersInjector(domoUseCaseProvider);
  }

  @Override
  public void injectMembers(DomoExpirationDateListFragment instance) {
    // The provider is asked again on every call, and the field is overwritten.
    injectDomoUseCase(instance, domoUseCaseProvider.get());
  }

  public static void injectDomoUseCase(DomoExpirationDateListFragment instance,
      DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }
}
