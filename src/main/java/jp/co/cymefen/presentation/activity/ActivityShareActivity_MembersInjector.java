/*
 * Gives an ActivityShareActivity its activityUseCase and userUseCase fields. The two Providers
 * passed to the constructor, or to create, are kept final. Each injectMembers call pulls one value
 * from each provider and writes it through a static setter. Callers holding a value already can
 * use those setters to skip the providers.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class ActivityShareActivity_MembersInjector implements MembersInjector<ActivityShareActivity> {
  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  public ActivityShareActivity_MembersInjector(Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<ActivityShareActivity> create(
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    return new ActivityShareActivity_MembersInjector(activityUseCaseProvider, userUseCaseProvider);
  }

  @Override
  public void injectMembers(ActivityShareActivity instance) {
    // Order matters only on failure: if the activity provider's get throws, the user provider is
    // never asked and userUseCase is not written.
    injectActivityUseCase(instance, activityUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public static void injectActivityUseCase(ActivityShareActivity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }

  public static void injectUserUseCase(ActivityShareActivity instance, UserUseCase userUseCase) {
    // The field is assigned directly, so it must not be private in ActivityShareActivity.
    instance.userUseCase = userUseCase;
  }
}
