/*
 * Declares the call that injects a DownloadedMapListFragment's dependencies.
 */
package jp.co.cymefen.view.fragment;

public interface DownloadedMapListFragment_GeneratedInjector {
  void injectDownloadedMapListFragment(DownloadedMapListFragment downloadedMapListFragment);
}
