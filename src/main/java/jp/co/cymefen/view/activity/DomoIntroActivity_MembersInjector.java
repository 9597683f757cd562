/*
 * Sets the single domoUseCase field of a DomoIntroActivity: injectMembers asks the stored provider
 * for a DomoUseCase and hands it to the static setter.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.DomoUseCase;

public final class DomoIntroActivity_MembersInjector implements MembersInjector<DomoIntroActivity> {
  private final Provider<DomoUseCase> domoUseCaseProvider;

  public DomoIntroActivity_MembersInjector(Provider<DomoUseCase> domoUseCaseProvider) {
    this.domoUseCaseProvider = domoUseCaseProvider;
  }

  public static MembersInjector<DomoIntroActivity> create(
      Provider<DomoUseCase> domoUseCaseProvider) {
    return new DomoIntroActivity_MembersInjector(domoUseCaseProvider);
  }

  @Override
  public void injectMembers(DomoIntroActivity instance) {
    // Makes one get per call, so injecting twice asks the provider twice and overwrites the first
    // value.
    injectDomoUseCase(instance, domoUseCaseProvider.get());
  }

  public static void injectDomoUseCase(DomoIntroActivity instance, DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }
}
