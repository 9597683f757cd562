/*
 * Gives an EditAveragePacePublicTypeActivity its activityUseCase: injectMembers gets an
 * ActivityUseCase from the stored provider and passes it to the static setter.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.ActivityUseCase;

public final class EditAveragePacePublicTypeActivity_MembersInjector implements MembersInjector<EditAveragePacePublicTypeActivity> {
  /**
   * Kept for the injector's whole life; the injector holds no other state.
   */
  private final Provider<ActivityUseCase> activityUseCaseProvider;

  public EditAveragePacePublicTypeActivity_MembersInjector(
      Provider<ActivityUseCase> activityUseCaseProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
  }

  public static MembersInjector<EditAveragePacePublicTypeActivity> create(
      Provider<ActivityUseCase> activityUseCaseProvider) {
    return new EditAveragePacePublicTypeActivity_MembersInjector(activityUseCaseProvider);
  }

  @Override
  public void injectMembers(EditAveragePacePublicTypeActivity instance) {
    injectActivityUseCase(instance, activityUseCaseProvider.get());
  }

  /**
   * Can be called alone to set or replace the field without touching the provider.
   */
  public static void injectActivityUseCase(EditAveragePacePublicTypeActivity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }
}
