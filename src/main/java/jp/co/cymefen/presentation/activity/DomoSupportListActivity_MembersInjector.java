/*
 * Writes a DomoUseCase into a DomoSupportListActivity's domoUseCase field, the only member this
 * injector sets. create and the constructor only store the provider, and nothing is fetched until
 * injectMembers runs. The static injectDomoUseCase lets a caller set the field with a value it
 * already has.
 */
package jp.co.cymefen.presentation.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import usecase.DomoUseCase;

public final class DomoSupportListActivity_MembersInjector implements MembersInjector<DomoSupportListActivity> {
  private final Provider<DomoUseCase> domoUseCaseProvider;

  public DomoSupportListActivity_MembersInjector(Provider<DomoUseCase> domoUseCaseProvider) {
    this.domoUseCaseProvider = domoUseCaseProvider;
  }

  public static MembersInjector<DomoSupportListActivity> create(
      Provider<DomoUseCase> domoUseCaseProvider) {
    return new DomoSupportListActivity_MembersInjector(domoUseCaseProvider);
  }

  @Override
  public void injectMembers(DomoSupportListActivity instance) {
    injectDomoUseCase(instance, domoUseCaseProvider.get());
  }

  public static void injectDomoUseCase(DomoSupportListActivity instance, DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }
}
