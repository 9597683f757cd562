/*
 * Supplies a DebugWalkingPaceGraphActivity with its activityUseCase and userUseCase fields from
 * two Dagger providers. injectMembers fetches each value through get and passes it to the matching
 * static setter, activity use case first.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class DebugWalkingPaceGraphActivity_MembersInjector implements MembersInjector<DebugWalkingPaceGraphActivity> {
  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  public DebugWalkingPaceGraphActivity_MembersInjector(
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<DebugWalkingPaceGraphActivity> create(
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    // Same as calling the constructor; the arguments must come in field order, activity use case
    // first and then user use case.
    return new DebugWalkingPaceGraphActivity_MembersInjector(activityUseCaseProvider, userUseCaseProvider);
  }

  @Override
  public void injectMembers(DebugWalkingPaceGraphActivity instance) {
    injectActivityUseCase(instance, activityUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  /**
   * The static setters let a caller assign one field with a value it already holds, bypassing the
   * providers entirely.
   */
  public static void injectActivityUseCase(DebugWalkingPaceGraphActivity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }

  public static void injectUserUseCase(DebugWalkingPaceGraphActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
