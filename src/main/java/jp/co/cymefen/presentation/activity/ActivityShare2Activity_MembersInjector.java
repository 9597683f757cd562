/*
 * Fills an ActivityShare2Activity's activityUseCase and userUseCase fields from two supplier
 * objects kept since construction. injectMembers calls get() on each supplier only when injecting,
 * then passes the values to the static setters, which write the fields directly, so those fields
 * must be reachable from this package. The static create method and setters let callers build an
 * injector or set one field without an instance.
 */
package jp.co.cymefen.presentation.activity;

import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class ActivityShare2Activity_MembersInjector implements oa.a_2<ActivityShare2Activity> {
  private final zb.a_2<ActivityUseCase> activityUseCaseProvider;

  private final zb.a_2<UserUseCase> userUseCaseProvider;

  public ActivityShare2Activity_MembersInjector(zb.a_2<ActivityUseCase> activityUseCaseProvider,
      zb.a_2<UserUseCase> userUseCaseProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public void injectMembers(ActivityShare2Activity instance) {
    injectActivityUseCase(instance, activityUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public static oa.a_2<ActivityShare2Activity> create(
      zb.a_2<ActivityUseCase> activityUseCaseProvider, zb.a_2<UserUseCase> userUseCaseProvider) {
    return new ActivityShare2Activity_MembersInjector(activityUseCaseProvider, userUseCaseProvider);
  }

  public static void injectActivityUseCase(ActivityShare2Activity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }

  public static void injectUserUseCase(ActivityShare2Activity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
