/*
 * Declares the one method a component uses to inject a DomoSupportBottomSheetDialogFragment's
 * fields.
 */
package jp.co.cymefen.presentation.fragment.dialog;

public interface DomoSupportBottomSheetDialogFragment_GeneratedInjector {
  void injectDomoSupportBottomSheetDialogFragment(
      DomoSupportBottomSheetDialogFragment domoSupportBottomSheetDialogFragment);
}
