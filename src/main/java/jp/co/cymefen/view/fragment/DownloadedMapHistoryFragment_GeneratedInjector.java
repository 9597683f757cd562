/*
 * Declares one method that injects dependencies into a DownloadedMapHistoryFragment.
 */
package jp.co.cymefen.view.fragment;

public interface DownloadedMapHistoryFragment_GeneratedInjector {
  void injectDownloadedMapHistoryFragment(
      DownloadedMapHistoryFragment downloadedMapHistoryFragment);
}
