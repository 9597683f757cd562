/*
 * Fills the activityUseCase and logUseCase fields of an ActivityFilterActivity from two Providers,
 * fetching one object from each only when injectMembers is called.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase;
import jp.co.cymefen.domain.usecase.ActivityUseCase;

public final class ActivityFilterActivity_MembersInjector implements MembersInjector<ActivityFilterActivity> {
  private final Provider activityUseCaseProvider;

  /**
   * Must yield an ActivityRecordingUseCase, which is the type of the logUseCase field it fills.
   */
  private final Provider logUseCaseProvider;

  public ActivityFilterActivity_MembersInjector(Provider activityUseCaseProvider,
      Provider logUseCaseProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.logUseCaseProvider = logUseCaseProvider;
  }

  /**
   * The arguments are positional and untyped, so swapping the two providers compiles but fails at
   * the first cast.
   */
  public static MembersInjector<ActivityFilterActivity> create(Provider activityUseCaseProvider,
      Provider logUseCaseProvider) {
    return new ActivityFilterActivity_MembersInjector(activityUseCaseProvider, logUseCaseProvider);
  }

  @Override
  public void injectMembers(ActivityFilterActivity instance) {
    injectActivityUseCase(instance, (ActivityUseCase) activityUseCaseProvider.get());
    // Runs after the activity use case is set, so if that earlier get or cast throws, logUseCase
    // is left unassigned.
    injectLogUseCase(instance, (ActivityRecordingUseCase) logUseCaseProvider.get());
  }

  public static void injectActivityUseCase(ActivityFilterActivity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }

  public static void injectLogUseCase(ActivityFilterActivity instance,
      ActivityRecordingUseCase logUseCase) {
    instance.logUseCase = logUseCase;
  }
}
