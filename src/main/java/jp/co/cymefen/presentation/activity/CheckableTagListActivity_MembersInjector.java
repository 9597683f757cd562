/*
 * Fills the activityUseCase field of a CheckableTagListActivity. injectMembers pulls an
 * ActivityUseCase from the Provider held since construction and hands it to the static
 * injectActivityUseCase, which callers may also use directly.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.ActivityUseCase;

public final class CheckableTagListActivity_MembersInjector implements MembersInjector<CheckableTagListActivity> {
  private final Provider<ActivityUseCase> activityUseCaseProvider;

  public CheckableTagListActivity_MembersInjector(
      Provider<ActivityUseCase> activityUseCaseProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
  }

  public static MembersInjector<CheckableTagListActivity> create(
      Provider<ActivityUseCase> activityUseCaseProvider) {
    return new CheckableTagListActivity_MembersInjector(activityUseCaseProvider);
  }

  @Override
  public void injectMembers(CheckableTagListActivity instance) {
    // Each call asks the provider anew, so repeated injection can replace the field with another
    // object.
    injectActivityUseCase(instance, activityUseCaseProvider.get());
  }

  public static void injectActivityUseCase(CheckableTagListActivity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }
}
