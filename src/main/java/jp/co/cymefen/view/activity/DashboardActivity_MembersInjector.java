/*
 * Fills the userUseCase and statisticUseCase fields of a DashboardActivity from two Dagger
 * providers. The providers are stored once, by create or the constructor. injectMembers then pulls
 * one value from each and hands it to the matching static setter, user use case first and
 * statistic use case second.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.StatisticUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class DashboardActivity_MembersInjector implements MembersInjector<DashboardActivity> {
  /**
   * Asked for a value on every injectMembers call; whether that is a new or shared UserUseCase is
   * up to the provider's binding.
   */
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
    // If a get call throws, the fields after it stay unassigned, so the activity is fully set only
    // when both lines finish.
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectStatisticUseCase(instance, statisticUseCaseProvider.get());
  }

  public static void injectUserUseCase(DashboardActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectStatisticUseCase(DashboardActivity instance,
      StatisticUseCase statisticUseCase) {
    instance.statisticUseCase = statisticUseCase;
  }
}
