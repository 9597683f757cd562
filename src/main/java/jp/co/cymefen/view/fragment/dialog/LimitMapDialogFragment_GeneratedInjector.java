/*
 * Declares one method that injects a LimitMapDialogFragment's dependencies into the given
 * instance.
 */
package jp.co.cymefen.view.fragment.dialog;

public interface LimitMapDialogFragment_GeneratedInjector {
  void injectLimitMapDialogFragment(LimitMapDialogFragment limitMapDialogFragment);
}
