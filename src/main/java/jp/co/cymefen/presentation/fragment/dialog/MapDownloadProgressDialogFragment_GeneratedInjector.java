/*
 * Declares the single method that injects a MapDownloadProgressDialogFragment's dependencies.
 */
package jp.co.cymefen.presentation.fragment.dialog;

public interface MapDownloadProgressDialogFragment_GeneratedInjector {
  void injectMapDownloadProgressDialogFragment(
      MapDownloadProgressDialogFragment mapDownloadProgressDialogFragment);
}
