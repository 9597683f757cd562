/*
 * Injects an ActivityUseCase and a UserUseCase into a ThreeDimensionReplayActivity. The providers
 * come in through the constructor or create, and injectMembers reads each one once per call before
 * handing the values to two static setters. Those setters write the activity fields directly and
 * can also be called one at a time.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.ActivityUseCase;

public final class ThreeDimensionReplayActivity_MembersInjector implements MembersInjector<ThreeDimensionReplayActivity> {
  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  public ThreeDimensionReplayActivity_MembersInjector(
      Provider<ActivityUseCase> activityUseCaseProvider, Provider<UserUseCase> userUseCaseProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<ThreeDimensionReplayActivity> create(
      Provider<ActivityUseCase> activityUseCaseProvider, Provider<UserUseCase> userUseCaseProvider) {
    return new ThreeDimensionReplayActivity_MembersInjector(activityUseCaseProvider, userUseCaseProvider);
  }

  @Override
  public void injectMembers(ThreeDimensionReplayActivity instance) {
    // The activity use case is set before the user use case. An exception from the first get
    // leaves both fields unset, because the second call is never reached.
    injectActivityUseCase(instance, activityUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public static void injectActivityUseCase(ThreeDimensionReplayActivity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }

  public static void injectUserUseCase(ThreeDimensionReplayActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
