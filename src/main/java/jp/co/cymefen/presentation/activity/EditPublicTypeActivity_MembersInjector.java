/*
 * Sets the one activityUseCase field of an EditPublicTypeActivity. It reads a stored provider once
 * on each injectMembers call and writes the value through the static setter, which also works on
 * its own.
 */
package jp.co.cymefen.presentation.activity;

import ab.MembersInjector;

import lc.Provider;

import vc.ActivityUseCase;

public final class EditPublicTypeActivity_MembersInjector implements MembersInjector<EditPublicTypeActivity> {
  private final Provider<ActivityUseCase> activityUseCaseProvider;

  public EditPublicTypeActivity_MembersInjector(Provider<ActivityUseCase> activityUseCaseProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
  }

  public static MembersInjector<EditPublicTypeActivity> create(
      Provider<ActivityUseCase> activityUseCaseProvider) {
    return new EditPublicTypeActivity_MembersInjector(activityUseCaseProvider);
  }

  @Override
  public void injectMembers(EditPublicTypeActivity instance) {
    // A second call on the same instance reads the provider again and replaces the field.
    injectActivityUseCase(instance, activityUseCaseProvider.get());
  }

  public static void injectActivityUseCase(EditPublicTypeActivity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }
}
