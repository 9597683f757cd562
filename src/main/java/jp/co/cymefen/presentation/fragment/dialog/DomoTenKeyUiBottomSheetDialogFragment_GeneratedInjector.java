/*
 * Declares the single hook that fills a DomoTenKeyUiBottomSheetDialogFragment's dependencies.
 */
package jp.co.cymefen.presentation.fragment.dialog;

public interface DomoTenKeyUiBottomSheetDialogFragment_GeneratedInjector {
  void injectDomoTenKeyUiBottomSheetDialogFragment(
      DomoTenKeyUiBottomSheetDialogFragment domoTenKeyUiBottomSheetDialogFragment);
}
