/*
 * Fills activityUseCase and userUseCase on a DebugWalkingPaceGraphActivity. Each injectMembers
 * call takes one value from each stored provider and writes it through a static setter.
 */
package jp.co.cymefen.presentation.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class DebugWalkingPaceGraphActivity_MembersInjector implements MembersInjector<DebugWalkingPaceGraphActivity> {
  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  /**
   * Both providers are kept as given and not resolved until injectMembers, so building the
   * injector does no lookups.
   */
  public DebugWalkingPaceGraphActivity_MembersInjector(
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<DebugWalkingPaceGraphActivity> create(
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    return new DebugWalkingPaceGraphActivity_MembersInjector(activityUseCaseProvider, userUseCaseProvider);
  }

  @Override
  public void injectMembers(DebugWalkingPaceGraphActivity instance) {
    // activityUseCase is written first, so if userUseCaseProvider.get() throws, the activity is
    // left with only activityUseCase set.
    injectActivityUseCase(instance, activityUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public static void injectActivityUseCase(DebugWalkingPaceGraphActivity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }

  /**
   * Overwrites any value already in userUseCase. No null check is made here.
   */
  public static void injectUserUseCase(DebugWalkingPaceGraphActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
