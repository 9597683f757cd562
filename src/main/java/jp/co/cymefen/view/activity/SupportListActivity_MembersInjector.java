/*
 * Injects the one DomoUseCase field of a SupportListActivity. The stored provider is asked for a
 * value on every injectMembers call, and the static setter writes that value straight into the
 * activity's field.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.domain.usecase.DomoUseCase;

public final class SupportListActivity_MembersInjector implements MembersInjector<SupportListActivity> {
  private final Provider<DomoUseCase> domoUseCaseProvider;

  public SupportListActivity_MembersInjector(Provider<DomoUseCase> domoUseCaseProvider) {
    this.domoUseCaseProvider = domoUseCaseProvider;
  }

  public static MembersInjector<SupportListActivity> create(
      Provider<DomoUseCase> domoUseCaseProvider) {
    return new SupportListActivity_MembersInjector(domoUseCaseProvider);
  }

  @Override
  public void injectMembers(SupportListActivity instance) {
    // Whatever the provider returns is stored unchecked, including null.
    injectDomoUseCase(instance, domoUseCaseProvider.get());
  }

  public static void injectDomoUseCase(SupportListActivity instance, DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }
}
