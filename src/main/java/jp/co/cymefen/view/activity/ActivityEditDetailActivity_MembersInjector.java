/*
 * Fills the userUseCase, activityUseCase and brazeTracker fields of an ActivityEditDetailActivity.
 * Each value is resolved from its stored Provider only when injectMembers runs and is assigned
 * through a static setter.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import app.analytics.BrazeTracker;

import dagger.internal.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.ActivityUseCase;

public final class ActivityEditDetailActivity_MembersInjector implements MembersInjector<ActivityEditDetailActivity> {
  private final Provider userUseCaseProvider;

  private final Provider activityUseCaseProvider;

  /**
   * Supplies the BrazeTracker analytics object, and its result is cast to BrazeTracker before it
   * is assigned.
   */
  private final Provider brazeTrackerProvider;

  public ActivityEditDetailActivity_MembersInjector(Provider userUseCaseProvider,
      Provider activityUseCaseProvider, Provider brazeTrackerProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.brazeTrackerProvider = brazeTrackerProvider;
  }

  /**
   * The argument order must match the constructor: user, then activity, then tracker.
   */
  public static MembersInjector<ActivityEditDetailActivity> create(Provider userUseCaseProvider,
      Provider activityUseCaseProvider, Provider brazeTrackerProvider) {
    return new ActivityEditDetailActivity_MembersInjector(userUseCaseProvider, activityUseCaseProvider, brazeTrackerProvider);
  }

  @Override
  public void injectMembers(ActivityEditDetailActivity instance) {
    // The order is user, activity, then tracker, and a failure in one get or cast leaves the later
    // fields unassigned.
    injectUserUseCase(instance, (UserUseCase) userUseCaseProvider.get());
    injectActivityUseCase(instance, (ActivityUseCase) activityUseCaseProvider.get());
    injectBrazeTracker(instance, (BrazeTracker) brazeTrackerProvider.get());
  }

  public static void injectUserUseCase(ActivityEditDetailActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectActivityUseCase(ActivityEditDetailActivity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }

  /**
   * Sets only the tracker field, so it can supply that one dependency without a provider.
   */
  public static void injectBrazeTracker(ActivityEditDetailActivity instance,
      BrazeTracker brazeTracker) {
    instance.brazeTracker = brazeTracker;
  }
}
