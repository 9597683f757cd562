/*
 * Hilt component interface that injects the fields of a MapDownloadProgressDialogFragment.
 */
package jp.co.cymefen.view.fragment.dialog;

public interface MapDownloadProgressDialogFragment_GeneratedInjector {
    void injectMapDownloadProgressDialogFragment(MapDownloadProgressDialogFragment mapDownloadProgressDialogFragment);
}
