/*
 * Sets the activityUseCase field of an ActivityEditPointActivity from a single Provider, which is
 * called again on every injectMembers call.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.domain.usecase.ActivityUseCase;

public final class ActivityEditPointActivity_MembersInjector implements MembersInjector<ActivityEditPointActivity> {
  private final Provider activityUseCaseProvider;

  public ActivityEditPointActivity_MembersInjector(Provider activityUseCaseProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
  }

  public static MembersInjector<ActivityEditPointActivity> create(Provider activityUseCaseProvider) {
    return new ActivityEditPointActivity_MembersInjector(activityUseCaseProvider);
  }

  @Override
  public void injectMembers(ActivityEditPointActivity instance) {
    // The raw Provider returns Object, so anything other than an ActivityUseCase fails here with
    // ClassCastException, and a null is stored unchecked.
    injectActivityUseCase(instance, (ActivityUseCase) activityUseCaseProvider.get());
  }

  /**
   * Can be used on its own to assign the field without a provider.
   */
  public static void injectActivityUseCase(ActivityEditPointActivity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }
}
