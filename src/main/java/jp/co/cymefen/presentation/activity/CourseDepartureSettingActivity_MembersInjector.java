/*
 * Fills the logUseCase field of a CourseDepartureSettingActivity from a stored Provider. The
 * create method and the constructor only store the provider, and each injectMembers call asks it
 * for a value.
 */
package jp.co.cymefen.presentation.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.LogUseCase;

public final class CourseDepartureSettingActivity_MembersInjector implements MembersInjector<CourseDepartureSettingActivity> {
  private final Provider<LogUseCase> logUseCaseProvider;

  public CourseDepartureSettingActivity_MembersInjector(Provider<LogUseCase> logUseCaseProvider) {
    this.logUseCaseProvider = logUseCaseProvider;
  }

  public static MembersInjector<CourseDepartureSettingActivity> create(
      Provider<LogUseCase> logUseCaseProvider) {
    return new CourseDepartureSettingActivity_MembersInjector(logUseCaseProvider);
  }

  @Override
  public void injectMembers(CourseDepartureSettingActivity instance) {
    // A fresh get() runs on every injectMembers call, so injecting the same activity twice may
    // assign a different object unless the provider caches.
    injectLogUseCase(instance, logUseCaseProvider.get());
  }

  public static void injectLogUseCase(CourseDepartureSettingActivity instance,
      LogUseCase logUseCase) {
    instance.logUseCase = logUseCase;
  }
}
