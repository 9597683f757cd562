/*
 * Sets the activityUseCase and logUseCase fields of an ActivityFilterActivity, whose types are c_2
 * and x_2, from two Providers kept since construction. injectMembers reads each provider once per
 * call and sends the values through static setters, which can also be called on their own.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.c_2;
import jp.co.cymefen.domain.usecase.x_2;

public final class ActivityFilterActivity_MembersInjector implements MembersInjector<ActivityFilterActivity> {
  private final Provider<c_2> activityUseCaseProvider;

  private final Provider<x_2> logUseCaseProvider;

  public ActivityFilterActivity_MembersInjector(Provider<c_2> activityUseCaseProvider,
      Provider<x_2> logUseCaseProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.logUseCaseProvider = logUseCaseProvider;
  }

  public static MembersInjector<ActivityFilterActivity> create(
      Provider<c_2> activityUseCaseProvider, Provider<x_2> logUseCaseProvider) {
    return new ActivityFilterActivity_MembersInjector(activityUseCaseProvider, logUseCaseProvider);
  }

  @Override
  public void injectMembers(ActivityFilterActivity instance) {
    // activityUseCase is written first, then logUseCase, each from a fresh get on its provider.
    injectActivityUseCase(instance, activityUseCaseProvider.get());
    injectLogUseCase(instance, logUseCaseProvider.get());
  }

  public static void injectActivityUseCase(ActivityFilterActivity instance,
      c_2 activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }

  public static void injectLogUseCase(ActivityFilterActivity instance, x_2 logUseCase) {
    // The value is stored as given, with no null check. A null instance fails with
    // NullPointerException at this assignment.
    instance.logUseCase = logUseCase;
  }
}
