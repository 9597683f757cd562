/*
 * Gives a ClimbedMountainListActivity its userUseCase and statisticUseCase fields. Two Providers
 * are stored at construction, and create is just a static route to the constructor. Each
 * injectMembers call reads both providers once, user first, and writes the values through static
 * setters. Callers can use these setters on their own to fill one field from a value they already
 * hold.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.StatisticUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class ClimbedMountainListActivity_MembersInjector implements MembersInjector<ClimbedMountainListActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<StatisticUseCase> statisticUseCaseProvider;

  public ClimbedMountainListActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<StatisticUseCase> statisticUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.statisticUseCaseProvider = statisticUseCaseProvider;
  }

  public static MembersInjector<ClimbedMountainListActivity> create(
      Provider<UserUseCase> userUseCaseProvider,
      Provider<StatisticUseCase> statisticUseCaseProvider) {
    return new ClimbedMountainListActivity_MembersInjector(userUseCaseProvider, statisticUseCaseProvider);
  }

  @Override
  public void injectMembers(ClimbedMountainListActivity instance) {
    // userUseCase is set before the statistic provider is asked, so if that later get throws, only
    // userUseCase is filled.
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectStatisticUseCase(instance, statisticUseCaseProvider.get());
  }

  public static void injectUserUseCase(ClimbedMountainListActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectStatisticUseCase(ClimbedMountainListActivity instance,
      StatisticUseCase statisticUseCase) {
    // Stored as given, so a null argument becomes the field's value.
    instance.statisticUseCase = statisticUseCase;
  }
}
