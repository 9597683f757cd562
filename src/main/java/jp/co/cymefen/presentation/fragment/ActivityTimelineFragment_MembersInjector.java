/*
 * Fills ActivityTimelineFragment's activityUseCase and userUseCase fields from two Providers.
 * injectMembers throws NullPointerException for a null instance, then assigns both fields, calling
 * each provider's get once per injection; the two static helpers each assign a single field
 * without the null check. create is a static factory over the constructor, and the providers are
 * kept for the injector's lifetime, so every injection asks them again.
 */
package jp.co.cymefen.presentation.fragment;

import dagger.MembersInjector;

import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.ActivityUseCase;

import javax.inject.Provider;

public final class ActivityTimelineFragment_MembersInjector implements MembersInjector<ActivityTimelineFragment> {
  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  /**
   * Both providers are stored as given; nothing is fetched until injectMembers or a static helper
   * runs.
   */
  public ActivityTimelineFragment_MembersInjector(Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<ActivityTimelineFragment> create(
      Provider<ActivityUseCase> activityUseCaseProvider, Provider<UserUseCase> userUseCaseProvider) {
    return new ActivityTimelineFragment_MembersInjector(activityUseCaseProvider, userUseCaseProvider);
  }

  @Override
  public void injectMembers(ActivityTimelineFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.activityUseCase = activityUseCaseProvider.get();
    instance.userUseCase = userUseCaseProvider.get();
  }

  public static void injectActivityUseCase(ActivityTimelineFragment instance,
      Provider<ActivityUseCase> activityUseCaseProvider) {
    instance.activityUseCase = activityUseCaseProvider.get();
  }

  public static void injectUserUseCase(ActivityTimelineFragment instance,
      Provider<UserUseCase> userUseCaseProvider) {
    instance.userUseCase = userUseCaseProvider.get();
  }
}
