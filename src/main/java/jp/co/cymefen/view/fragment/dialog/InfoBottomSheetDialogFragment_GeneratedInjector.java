package jp.co.cymefen.view.fragment.dialog;

/**
 * The component is cast to this type during attach, so it must implement it for the info sheet to
 * be injected.
 */
public interface InfoBottomSheetDialogFragment_GeneratedInjector {
    void injectInfoBottomSheetDialogFragment(InfoBottomSheetDialogFragment infoBottomSheetDialogFragment);
}
