/*
 * Sets the activityUseCase field of an EditAllAveragePacePublicTypeActivity from an
 * ActivityUseCase provider; injectMembers calls get and forwards the value to the static setter.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.ActivityUseCase;

public final class EditAllAveragePacePublicTypeActivity_MembersInjector implements MembersInjector<EditAllAveragePacePublicTypeActivity> {
  private final Provider<ActivityUseCase> activityUseCaseProvider;

  public EditAllAveragePacePublicTypeActivity_MembersInjector(
      Provider<ActivityUseCase> activityUseCaseProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
  }

  public static MembersInjector<EditAllAveragePacePublicTypeActivity> create(
      Provider<ActivityUseCase> activityUseCaseProvider) {
    return new EditAllAveragePacePublicTypeActivity_MembersInjector(activityUseCaseProvider);
  }

  @Override
  public void injectMembers(EditAllAveragePacePublicTypeActivity instance) {
    // Each injection asks the provider again instead of caching a value in this injector.
    injectActivityUseCase(instance, activityUseCaseProvider.get());
  }

  public static void injectActivityUseCase(EditAllAveragePacePublicTypeActivity instance,
      ActivityUseCase activityUseCase) {
    // Assigns straight to the field and accepts whatever reference is passed.
    instance.activityUseCase = activityUseCase;
  }
}
