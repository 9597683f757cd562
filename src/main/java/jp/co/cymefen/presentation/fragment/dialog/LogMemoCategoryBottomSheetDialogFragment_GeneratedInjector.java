/*
 * Declares the single method that injects a LogMemoCategoryBottomSheetDialogFragment's
 * dependencies.
 */
package jp.co.cymefen.presentation.fragment.dialog;

public interface LogMemoCategoryBottomSheetDialogFragment_GeneratedInjector {
  void injectLogMemoCategoryBottomSheetDialogFragment(
      LogMemoCategoryBottomSheetDialogFragment logMemoCategoryBottomSheetDialogFragment);
}
