/*
 * Declares the one method that injects a MapDownloadDialogFragment's dependencies.
 */
package jp.co.cymefen.presentation.fragment.dialog;

public interface MapDownloadDialogFragment_GeneratedInjector {
  void injectMapDownloadDialogFragment(MapDownloadDialogFragment mapDownloadDialogFragment);
}
