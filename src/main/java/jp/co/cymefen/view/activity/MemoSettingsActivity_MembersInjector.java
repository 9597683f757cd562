/*
 * Sets the memoUseCase field of a MemoSettingsActivity from a stored provider, which is resolved
 * only when injectMembers runs.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.MemoUseCase;

public final class MemoSettingsActivity_MembersInjector implements MembersInjector<MemoSettingsActivity> {
    private final Provider<MemoUseCase> memoUseCaseProvider;

    public MemoSettingsActivity_MembersInjector(Provider<MemoUseCase> memoUseCaseProvider) {
        this.memoUseCaseProvider = memoUseCaseProvider;
    }

    public static MembersInjector<MemoSettingsActivity> create(Provider<MemoUseCase> memoUseCaseProvider) {
        return new MemoSettingsActivity_MembersInjector(memoUseCaseProvider);
    }

    /**
     * Writes the field directly, so that field must remain accessible from this package; repeated
     * calls simply overwrite it, and null is accepted.
     */
    public static void injectMemoUseCase(MemoSettingsActivity memoSettingsActivity, MemoUseCase memoUseCase) {
        memoSettingsActivity.memoUseCase = memoUseCase;
    }

    public void injectMembers(MemoSettingsActivity instance) {
        injectMemoUseCase(instance, this.memoUseCaseProvider.get());
    }
}
