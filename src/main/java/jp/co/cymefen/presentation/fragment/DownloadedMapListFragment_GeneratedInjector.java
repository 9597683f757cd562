/*
 * Declares the one method that injects dependencies into a DownloadedMapListFragment.
 */
package jp.co.cymefen.presentation.fragment;

public interface DownloadedMapListFragment_GeneratedInjector {
  void injectDownloadedMapListFragment(DownloadedMapListFragment downloadedMapListFragment);
}
