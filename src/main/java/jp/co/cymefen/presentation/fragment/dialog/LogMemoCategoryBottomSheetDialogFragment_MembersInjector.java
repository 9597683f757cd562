/*
 * Gives a LogMemoCategoryBottomSheetDialogFragment its memoUseCase from a stored provider. create
 * wraps the provider. injectMembers takes one value from it and hands it to a static setter that
 * writes the field directly.
 */
package jp.co.cymefen.presentation.fragment.dialog;

import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.MemoUseCase;

import M5.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LogMemoCategoryBottomSheetDialogFragment_MembersInjector implements MembersInjector<LogMemoCategoryBottomSheetDialogFragment> {
  private final Provider<MemoUseCase> memoUseCaseProvider;

  public LogMemoCategoryBottomSheetDialogFragment_MembersInjector(
      Provider<MemoUseCase> memoUseCaseProvider) {
    this.memoUseCaseProvider = memoUseCaseProvider;
  }

  public static MembersInjector<LogMemoCategoryBottomSheetDialogFragment> create(
      Provider<MemoUseCase> memoUseCaseProvider) {
    return new LogMemoCategoryBottomSheetDialogFragment_MembersInjector(memoUseCaseProvider);
  }

  @Override
  public void injectMembers(LogMemoCategoryBottomSheetDialogFragment instance) {
    // A new get happens on every injectMembers call, so injecting the same fragment again replaces
    // memoUseCase with whatever the provider returns at that moment.
    injectMemoUseCase(instance, memoUseCaseProvider.get());
  }

  public static void injectMemoUseCase(LogMemoCategoryBottomSheetDialogFragment instance,
      MemoUseCase memoUseCase) {
    instance.memoUseCase = memoUseCase;
  }
}
