/*
 * Sets two fields on an ActivityEditTitleMemoActivity, activityUseCase and userUseCase, from two
 * Providers held since construction. injectMembers reads each provider once per call and passes
 * the values to the matching static setters. Those setters can also be called directly to set one
 * field without going through a provider.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class ActivityEditTitleMemoActivity_MembersInjector implements MembersInjector<ActivityEditTitleMemoActivity> {
  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  public ActivityEditTitleMemoActivity_MembersInjector(
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<ActivityEditTitleMemoActivity> create(
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    return new ActivityEditTitleMemoActivity_MembersInjector(activityUseCaseProvider, userUseCaseProvider);
  }

  @Override
  public void injectMembers(ActivityEditTitleMemoActivity instance) {
    // The activity provider is read and assigned before the user provider is read, so if the first
    // get throws, userUseCase is left unset on the instance.
    injectActivityUseCase(instance, activityUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public static void injectActivityUseCase(ActivityEditTitleMemoActivity instance,
      ActivityUseCase activityUseCase) {
    // A plain field write: the field must stay reachable from this package, and a null instance
    // throws NullPointerException here.
    instance.activityUseCase = activityUseCase;
  }

  public static void injectUserUseCase(ActivityEditTitleMemoActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
