/*
 * Fills the activityUseCase field of an AllowUsersListDetailActivity from the single Provider held
 * by this injector. injectMembers reads that provider and hands the value to the static
 * injectActivityUseCase, which also works alone when a value is already at hand.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.ActivityUseCase;

public final class AllowUsersListDetailActivity_MembersInjector implements MembersInjector<AllowUsersListDetailActivity> {
  private final Provider<ActivityUseCase> activityUseCaseProvider;

  public AllowUsersListDetailActivity_MembersInjector(
      Provider<ActivityUseCase> activityUseCaseProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
  }

  public static MembersInjector<AllowUsersListDetailActivity> create(
      Provider<ActivityUseCase> activityUseCaseProvider) {
    return new AllowUsersListDetailActivity_MembersInjector(activityUseCaseProvider);
  }

  @Override
  public void injectMembers(AllowUsersListDetailActivity instance) {
    // A new get runs on each call, so injecting twice may store a different object the second
    // time.
    injectActivityUseCase(instance, activityUseCaseProvider.get());
  }

  public static void injectActivityUseCase(AllowUsersListDetailActivity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }
}
