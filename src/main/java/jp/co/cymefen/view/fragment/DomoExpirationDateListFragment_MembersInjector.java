/*
 * Dagger members injector for DomoExpirationDateListFragment. Each injectMembers call asks the
 * stored provider for a DomoUseCase and assigns it directly to the fragment's domoUseCase field,
 * which must be visible within this package. The static injectDomoUseCase does the same with a
 * caller-supplied value.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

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
    injectDomoUseCase(instance, domoUseCaseProvider.get());
  }

  public static void injectDomoUseCase(DomoExpirationDateListFragment instance,
      DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }
}
