/*
 * Fills StatisticFragment's statisticUseCase and userUseCase fields, each with the value returned
 * by get() on the provider passed to the constructor or to create. injectMembers sets both fields
 * on a non-null fragment and throws NullPointerException for null, so the fragment is never left
 * half-filled without an error.
 */
package jp.co.cymefen.presentation.fragment;

import h.b;

import jp.co.cymefen.logic.usecase.StatisticUseCase;
import jp.co.cymefen.logic.usecase.UserUseCase;

import l.a.a;

public final class StatisticFragment_MembersInjector implements b<StatisticFragment> {
    private final a<StatisticUseCase> statisticUseCaseProvider;
    private final a<UserUseCase> userUseCaseProvider;

    public StatisticFragment_MembersInjector(a<StatisticUseCase> statisticUseCaseProvider, a<UserUseCase> userUseCaseProvider) {
        this.statisticUseCaseProvider = statisticUseCaseProvider;
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static b<StatisticFragment> create(a<StatisticUseCase> statisticUseCaseProvider, a<UserUseCase> userUseCaseProvider) {
        return new StatisticFragment_MembersInjector(statisticUseCaseProvider, userUseCaseProvider);
    }

    @Override
    public void injectMembers(StatisticFragment statisticFragment) {
        // Both fields are assigned together, with statisticUseCase first, and only after the null
        // check succeeds.
        if (statisticFragment != null) {
            statisticFragment.statisticUseCase = this.statisticUseCaseProvider.get();
            statisticFragment.userUseCase = this.userUseCaseProvider.get();
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }
}
