/*
 * Sets the single activityUseCase field of an ActivityEditTitleMemoActivity. The Provider passed
 * to create is held and only queried when injectMembers runs.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.domain.usecase.ActivityUseCase;

public final class ActivityEditTitleMemoActivity_MembersInjector implements MembersInjector<ActivityEditTitleMemoActivity> {
  private final Provider activityUseCaseProvider;

  public ActivityEditTitleMemoActivity_MembersInjector(Provider activityUseCaseProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
  }

  public static MembersInjector<ActivityEditTitleMemoActivity> create(
      Provider activityUseCaseProvider) {
    return new ActivityEditTitleMemoActivity_MembersInjector(activityUseCaseProvider);
  }

  @Override
  public void injectMembers(ActivityEditTitleMemoActivity instance) {
    // The value is cast from the raw Provider's Object result, so a wrong type throws
    // ClassCastException and nothing is assigned.
    injectActivityUseCase(instance, (ActivityUseCase) activityUseCaseProvider.get());
  }

  /**
   * Writes the field directly with no checks, so a null instance throws NullPointerException.
   */
  public static void injectActivityUseCase(ActivityEditTitleMemoActivity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }
}
