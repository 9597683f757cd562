/*
 * Gives an EditAllAveragePacePublicTypeActivity its activityUseCase. The provider passed to create
 * is kept, and each injectMembers call takes a value from it and stores it through
 * injectActivityUseCase.
 */
package jp.co.cymefen.presentation.activity;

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
    injectActivityUseCase(instance, activityUseCaseProvider.get());
  }

  /**
   * Callers that already hold an ActivityUseCase can use this instead of a provider. It replaces
   * any earlier value.
   */
  public static void injectActivityUseCase(EditAllAveragePacePublicTypeActivity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }
}
