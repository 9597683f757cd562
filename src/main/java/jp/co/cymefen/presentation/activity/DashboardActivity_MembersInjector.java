/*
 * Supplies a DashboardActivity with a UserUseCase and a StatisticUseCase. The constructor keeps
 * both providers, and injectMembers pulls one value from each and hands it to the matching static
 * setter.
 */
package jp.co.cymefen.presentation.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.StatisticUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class DashboardActivity_MembersInjector implements MembersInjector<DashboardActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<StatisticUseCase> statisticUseCaseProvider;

  public DashboardActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<StatisticUseCase> statisticUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.statisticUseCaseProvider = statisticUseCaseProvider;
  }

  public static MembersInjector<DashboardActivity> create(
      Provider<UserUseCase> userUseCaseProvider,
      Provider<StatisticUseCase> statisticUseCaseProvider) {
    return new DashboardActivity_MembersInjector(userUseCaseProvider, statisticUseCaseProvider);
  }

  @Override
  public void injectMembers(DashboardActivity instance) {
    // userUseCase is assigned before statisticUseCase, so an exception from the second get()
    // leaves the first field already set.
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectStatisticUseCase(instance, statisticUseCaseProvider.get());
  }

  /**
   * Can be called alone, for example to put a substitute object in statisticUseCase without
   * building a provider.
   */
  public static void injectStatisticUseCase(DashboardActivity instance,
      StatisticUseCase statisticUseCase) {
    instance.statisticUseCase = statisticUseCase;
  }

  public static void injectUserUseCase(DashboardActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
