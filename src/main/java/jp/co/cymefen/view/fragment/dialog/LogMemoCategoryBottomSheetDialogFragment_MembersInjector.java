/*
 * Dagger members injector for LogMemoCategoryBottomSheetDialogFragment, which has a single
 * dependency. injectMembers takes a MemoUseCase from the provider stored by create and writes it
 * into the fragment through the static injectMemoUseCase.
 */
package jp.co.cymefen.view.fragment.dialog;

import dagger.MembersInjector;
import dagger.internal.Provider;

import jp.co.cymefen.domain.usecase.MemoUseCase;

public final class LogMemoCategoryBottomSheetDialogFragment_MembersInjector implements MembersInjector<LogMemoCategoryBottomSheetDialogFragment> {
    private final Provider<MemoUseCase> memoUseCaseProvider;

    public LogMemoCategoryBottomSheetDialogFragment_MembersInjector(Provider<MemoUseCase> memoUseCaseProvider) {
        this.memoUseCaseProvider = memoUseCaseProvider;
    }

    public static MembersInjector<LogMemoCategoryBottomSheetDialogFragment> create(Provider<MemoUseCase> memoUseCaseProvider) {
        return new LogMemoCategoryBottomSheetDialogFragment_MembersInjector(memoUseCaseProvider);
    }

    /**
     * Assigns the field with no null check, so a provider that yields null leaves memoUseCase
     * null, and the field must be reachable from this package.
     */
    public static void injectMemoUseCase(LogMemoCategoryBottomSheetDialogFragment logMemoCategoryBottomSheetDialogFragment, MemoUseCase memoUseCase) {
        logMemoCategoryBottomSheetDialogFragment.memoUseCase = memoUseCase;
    }

    public void injectMembers(LogMemoCategoryBottomSheetDialogFragment instance) {
        injectMemoUseCase(instance, this.memoUseCaseProvider.get());
    }
}
