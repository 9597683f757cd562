/*
 * Fills the activityUseCase field of an ActivityEditPointActivity. create wraps one Provider in an
 * injector, and injectMembers asks that provider for a value and passes it to the static
 * injectActivityUseCase, which callers can also use alone with a ready value.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.ActivityUseCase;

public final class ActivityEditPointActivity_MembersInjector implements MembersInjector<ActivityEditPointActivity> {
  private final Provider<ActivityUseCase> activityUseCaseProvider;

  public ActivityEditPointActivity_MembersInjector(Provider<ActivityUseCase> activityUseCaseProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
  }

  public static MembersInjector<ActivityEditPointActivity> create(
      Provider<ActivityUseCase> activityUseCaseProvider) {
    return new ActivityEditPointActivity_MembersInjector(activityUseCaseProvider);
  }

  @Override
  public void injectMembers(ActivityEditPointActivity instance) {
    // get is called again on every injectMembers call, so each instance gets whatever the provider
    // returns at that moment, null included, since nothing here checks it.
    injectActivityUseCase(instance, activityUseCaseProvider.get());
  }

  public static void injectActivityUseCase(ActivityEditPointActivity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }
}
