/*
 * Assigns a UserUseCase to a ModelCourseDetailFragment's userUseCase field, taking a new value
 * from the held provider on every call to either injectMembers or the static injectUserUseCase.
 */
package jp.co.cymefen.presentation.fragment;

import dagger.MembersInjector;

import jp.co.cymefen.application.usecase.UserUseCase;

import javax.inject.Provider;

public final class ModelCourseDetailFragment_MembersInjector implements MembersInjector<ModelCourseDetailFragment> {
  private final Provider<UserUseCase> userUseCaseProvider;

  public ModelCourseDetailFragment_MembersInjector(Provider<UserUseCase> userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<ModelCourseDetailFragment> create(
      Provider<UserUseCase> userUseCaseProvider) {
    return new ModelCourseDetailFragment_MembersInjector(userUseCaseProvider);
  }

  @Override
  public void injectMembers(ModelCourseDetailFragment instance) {
    // A null target is rejected with an exception before the provider is asked for any value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userUseCase = userUseCaseProvider.get();
  }

  /**
   * Unlike injectMembers, this static form has no null check, so a null instance fails on the
   * field write.
   */
  public static void injectUserUseCase(ModelCourseDetailFragment instance, Provider<UserUseCase> userUseCaseProvider) {
    instance.userUseCase = userUseCaseProvider.get();
  }
}
