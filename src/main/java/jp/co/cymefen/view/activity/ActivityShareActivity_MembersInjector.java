/*
 * Fills the activityUseCase and userUseCase fields of an ActivityShareActivity from two stored
 * Providers, which are read in that order each time injectMembers runs.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.ActivityUseCase;

public final class ActivityShareActivity_MembersInjector implements MembersInjector<ActivityShareActivity> {
  private final Provider activityUseCaseProvider;

  private final Provider userUseCaseProvider;

  public ActivityShareActivity_MembersInjector(Provider activityUseCaseProvider,
      Provider userUseCaseProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  /**
   * Expects the activity provider first and the user provider second, and the raw types let a
   * reversed pair compile.
   */
  public static MembersInjector<ActivityShareActivity> create(Provider activityUseCaseProvider,
      Provider userUseCaseProvider) {
    return new ActivityShareActivity_MembersInjector(activityUseCaseProvider, userUseCaseProvider);
  }

  @Override
  public void injectMembers(ActivityShareActivity instance) {
    // Each value is cast from Object and stored without a null check, and if this first step
    // fails, userUseCase stays unset.
    injectActivityUseCase(instance, (ActivityUseCase) activityUseCaseProvider.get());
    injectUserUseCase(instance, (UserUseCase) userUseCaseProvider.get());
  }

  public static void injectActivityUseCase(ActivityShareActivity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }

  /**
   * Sets one field directly without going through a provider.
   */
  public static void injectUserUseCase(ActivityShareActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
