package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import di.Module;

import jp.co.cymefen.domain.usecase.MemoUseCase;

/**
 * Injects the memo use case only; any other fields on the activity are left as they are.
 */
public final class MemoSettingsActivity_MembersInjector implements MembersInjector<MemoSettingsActivity> {
    private final Module<MemoUseCase> memoUseCaseProvider;

    public MemoSettingsActivity_MembersInjector(Module<MemoUseCase> memoUseCaseProvider) {
        this.memoUseCaseProvider = memoUseCaseProvider;
    }

    public static MembersInjector<MemoSettingsActivity> create(Module<MemoUseCase> memoUseCaseProvider) {
        return new MemoSettingsActivity_MembersInjector(memoUseCaseProvider);
    }

    public static void injectMemoUseCase(MemoSettingsActivity memoSettingsActivity, MemoUseCase memoUseCase) {
        memoSettingsActivity.memoUseCase = memoUseCase;
    }

    /**
     * A provider exception propagates out and leaves memoUseCase unset.
     */
    public void injectMembers(MemoSettingsActivity instance) {
        injectMemoUseCase(instance, this.memoUseCaseProvider.get());
    }
}
