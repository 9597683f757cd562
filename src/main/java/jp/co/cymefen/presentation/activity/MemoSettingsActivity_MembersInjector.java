/*
 * Sets a MemoSettingsActivity's memoUseCase field from a stored provider; injectMembers fetches
 * one value per call and hands it to the static setter, which callers can also use directly.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.usecase.MemoUseCase;

public final class MemoSettingsActivity_MembersInjector implements a_2<MemoSettingsActivity> {
    private final M5.a_2<MemoUseCase> memoUseCaseProvider;

    public MemoSettingsActivity_MembersInjector(M5.a_2<MemoUseCase> memoUseCaseProvider) {
        this.memoUseCaseProvider = memoUseCaseProvider;
    }

    public static a_2<MemoSettingsActivity> create(M5.a_2<MemoUseCase> memoUseCaseProvider) {
        return new MemoSettingsActivity_MembersInjector(memoUseCaseProvider);
    }

    public static void injectMemoUseCase(MemoSettingsActivity obj, MemoUseCase memoUseCase) {
        obj.memoUseCase = memoUseCase;
    }

    public void injectMembers(MemoSettingsActivity memoSettingsActivity) {
        // The provider is asked again on every call; a null provider given to the constructor
        // fails here, not at construction.
        injectMemoUseCase(memoSettingsActivity, this.memoUseCaseProvider.get());
    }
}
