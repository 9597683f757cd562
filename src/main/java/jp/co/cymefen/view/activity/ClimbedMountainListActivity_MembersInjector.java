/*
 * Injects a UserUseCase and a StatisticUseCase into a ClimbedMountainListActivity. The providers
 * are kept from construction, and injectMembers draws one value from each and passes it to that
 * field's static setter.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.StatisticUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class ClimbedMountainListActivity_MembersInjector implements MembersInjector {
    private final Provider statisticUseCaseProvider;
    private final Provider userUseCaseProvider;

    /**
     * The first argument feeds userUseCase and the second feeds statisticUseCase, the opposite of
     * the field declaration order, so create must receive them the same way.
     */
    public ClimbedMountainListActivity_MembersInjector(Provider provider, Provider provider2) {
        this.userUseCaseProvider = provider;
        this.statisticUseCaseProvider = provider2;
    }

    public static MembersInjector create(Provider provider, Provider provider2) {
        return new ClimbedMountainListActivity_MembersInjector(provider, provider2);
    }

    public static void injectStatisticUseCase(ClimbedMountainListActivity climbedMountainListActivity, StatisticUseCase statisticUseCase) {
        climbedMountainListActivity.statisticUseCase = statisticUseCase;
    }

    public static void injectUserUseCase(ClimbedMountainListActivity climbedMountainListActivity, UserUseCase userUseCase) {
        climbedMountainListActivity.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        injectMembers((ClimbedMountainListActivity) instance);
    }

    /**
     * The user use case is set first, then the statistic use case. An exception from the second
     * provider leaves userUseCase already assigned.
     */
    public void injectMembers(ClimbedMountainListActivity climbedMountainListActivity) {
        injectUserUseCase(climbedMountainListActivity, (UserUseCase) this.userUseCaseProvider.get());
        injectStatisticUseCase(climbedMountainListActivity, (StatisticUseCase) this.statisticUseCaseProvider.get());
    }
}
