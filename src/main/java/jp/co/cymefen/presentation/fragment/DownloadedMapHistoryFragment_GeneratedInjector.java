/*
 * Declares the one method that injects dependencies into a DownloadedMapHistoryFragment.
 */
package jp.co.cymefen.presentation.fragment;

public interface DownloadedMapHistoryFragment_GeneratedInjector {
  void injectDownloadedMapHistoryFragment(DownloadedMapHistoryFragment downloadedMapHistoryFragment);
}
