/*
 * Declares the component method that injects a DomoTenKeyUiBottomSheetDialogFragment's fields.
 */
package jp.co.cymefen.view.fragment.dialog;

public interface DomoTenKeyUiBottomSheetDialogFragment_GeneratedInjector {
    void injectDomoTenKeyUiBottomSheetDialogFragment(DomoTenKeyUiBottomSheetDialogFragment domoTenKeyUiBottomSheetDialogFragment);
}
