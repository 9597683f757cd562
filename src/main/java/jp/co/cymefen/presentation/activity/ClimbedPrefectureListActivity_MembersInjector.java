/*
 * Fills the userUseCase and statisticUseCase fields of a ClimbedPrefectureListActivity from two
 * Providers kept final since construction. injectMembers reads each provider once per call, user
 * first then statistic, and passes the values to static setters. Those setters can also be called
 * singly to set a field without a provider.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.StatisticUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class ClimbedPrefectureListActivity_MembersInjector implements MembersInjector<ClimbedPrefectureListActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<StatisticUseCase> statisticUseCaseProvider;

  public ClimbedPrefectureListActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<StatisticUseCase> statisticUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.statisticUseCaseProvider = statisticUseCaseProvider;
  }

  public static MembersInjector<ClimbedPrefectureListActivity> create(
      Provider<UserUseCase> userUseCaseProvider,
      Provider<StatisticUseCase> statisticUseCaseProvider) {
    return new ClimbedPrefectureListActivity_MembersInjector(userUseCaseProvider, statisticUseCaseProvider);
  }

  @Override
  public void injectMembers(ClimbedPrefectureListActivity instance) {
    // If userUseCaseProvider.get throws, statisticUseCaseProvider is never read and neither field
    // changes.
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectStatisticUseCase(instance, statisticUseCaseProvider.get());
  }

  public static void injectUserUseCase(ClimbedPrefectureListActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectStatisticUseCase(ClimbedPrefectureListActivity instance,
      StatisticUseCase statisticUseCase) {
    // Direct field write: a null instance throws NullPointerException, and the field must stay
    // visible to this package.
    instance.statisticUseCase = statisticUseCase;
  }
}
