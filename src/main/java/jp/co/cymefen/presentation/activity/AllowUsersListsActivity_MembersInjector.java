/*
 * Sets the single activityUseCase field of an AllowUsersListsActivity from a provider held since
 * construction. Each injectMembers call reads the provider once and passes its value to the static
 * setter, which can also be used on its own.
 */
package jp.co.cymefen.presentation.activity;

import ab.MembersInjector;

import lc.Provider;

import vc.ActivityUseCase;

public final class AllowUsersListsActivity_MembersInjector implements MembersInjector<AllowUsersListsActivity> {
  private final Provider<ActivityUseCase> activityUseCaseProvider;

  public AllowUsersListsActivity_MembersInjector(
      Provider<ActivityUseCase> activityUseCaseProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
  }

  public static MembersInjector<AllowUsersListsActivity> create(
      Provider<ActivityUseCase> activityUseCaseProvider) {
    return new AllowUsersListsActivity_MembersInjector(activityUseCaseProvider);
  }

  @Override
  public void injectMembers(AllowUsersListsActivity instance) {
    injectActivityUseCase(instance, activityUseCaseProvider.get());
  }

  public static void injectActivityUseCase(AllowUsersListsActivity instance,
      ActivityUseCase activityUseCase) {
    // Writes the field directly, so activityUseCase must be visible to this package.
    instance.activityUseCase = activityUseCase;
  }
}
