/*
 * Fills the haveUseCase field of a CheckableHaveListActivity. injectMembers reads a HaveUseCase
 * from the stored Provider on every call and passes it to the static injectHaveUseCase, which also
 * sets the field alone when a value is at hand.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.HaveUseCase;

public final class CheckableHaveListActivity_MembersInjector implements MembersInjector<CheckableHaveListActivity> {
  private final Provider<HaveUseCase> haveUseCaseProvider;

  public CheckableHaveListActivity_MembersInjector(Provider<HaveUseCase> haveUseCaseProvider) {
    this.haveUseCaseProvider = haveUseCaseProvider;
  }

  public static MembersInjector<CheckableHaveListActivity> create(
      Provider<HaveUseCase> haveUseCaseProvider) {
    return new CheckableHaveListActivity_MembersInjector(haveUseCaseProvider);
  }

  @Override
  public void injectMembers(CheckableHaveListActivity instance) {
    injectHaveUseCase(instance, haveUseCaseProvider.get());
  }

  public static void injectHaveUseCase(CheckableHaveListActivity instance,
      HaveUseCase haveUseCase) {
    // Plain assignment with no null check on either argument's value.
    instance.haveUseCase = haveUseCase;
  }
}
