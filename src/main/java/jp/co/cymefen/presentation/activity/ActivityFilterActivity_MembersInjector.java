package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.LogUseCase;

/**
 * Injects the activity and log use cases into an ActivityFilterActivity by writing its
 * package-visible fields directly.
 */
public final class ActivityFilterActivity_MembersInjector implements MembersInjector<ActivityFilterActivity> {
  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<LogUseCase> logUseCaseProvider;

  public ActivityFilterActivity_MembersInjector(Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<LogUseCase> logUseCaseProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.logUseCaseProvider = logUseCaseProvider;
  }

  public static MembersInjector<ActivityFilterActivity> create(
      Provider<ActivityUseCase> activityUseCaseProvider, Provider<LogUseCase> logUseCaseProvider) {
    return new ActivityFilterActivity_MembersInjector(activityUseCaseProvider, logUseCaseProvider);
  }

  @Override
  public void injectMembers(ActivityFilterActivity instance) {
    // Each provider is queried once per call, in field order. A null instance throws
    // NullPointerException after the first get.
    injectActivityUseCase(instance, activityUseCaseProvider.get());
    injectLogUseCase(instance, logUseCaseProvider.get());
  }

  public static void injectActivityUseCase(ActivityFilterActivity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }

  /**
   * Public and static, so this one field can be set without going through a provider.
   */
  public static void injectLogUseCase(ActivityFilterActivity instance, LogUseCase logUseCase) {
    instance.logUseCase = logUseCase;
  }
}
