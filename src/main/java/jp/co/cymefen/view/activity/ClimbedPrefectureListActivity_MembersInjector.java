/*
 * Gives a ClimbedPrefectureListActivity a UserUseCase and a StatisticUseCase. Each is pulled from
 * its own stored Provider on every injectMembers call and written by a dedicated static setter.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.StatisticUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class ClimbedPrefectureListActivity_MembersInjector implements MembersInjector {
    private final Provider statisticUseCaseProvider;
    private final Provider userUseCaseProvider;

    /**
     * Argument order is the user provider first and the statistic provider second, which differs
     * from how the fields are declared. Mixing them up makes the casts in injectMembers throw
     * ClassCastException.
     */
    public ClimbedPrefectureListActivity_MembersInjector(Provider provider, Provider provider2) {
        this.userUseCaseProvider = provider;
        this.statisticUseCaseProvider = provider2;
    }

    public static MembersInjector create(Provider provider, Provider provider2) {
        return new ClimbedPrefectureListActivity_MembersInjector(provider, provider2);
    }

    public static void injectStatisticUseCase(ClimbedPrefectureListActivity climbedPrefectureListActivity, StatisticUseCase statisticUseCase) {
        climbedPrefectureListActivity.statisticUseCase = statisticUseCase;
    }

    public static void injectUserUseCase(ClimbedPrefectureListActivity climbedPrefectureListActivity, UserUseCase userUseCase) {
        climbedPrefectureListActivity.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        injectMembers((ClimbedPrefectureListActivity) instance);
    }

    /**
     * userUseCase is assigned before statisticUseCase. If the statistic provider fails, the
     * activity keeps the user use case but not the statistic one.
     */
    public void injectMembers(ClimbedPrefectureListActivity climbedPrefectureListActivity) {
        injectUserUseCase(climbedPrefectureListActivity, (UserUseCase) this.userUseCaseProvider.get());
        injectStatisticUseCase(climbedPrefectureListActivity, (StatisticUseCase) this.statisticUseCaseProvider.get());
    }
}
