/*
 * Declares one method through which a component injects a DownloadedMapListSelectActivity.
 */
package jp.co.cymefen.view.activity;

public interface DownloadedMapListSelectActivity_GeneratedInjector {
  void injectDownloadedMapListSelectActivity(
      DownloadedMapListSelectActivity downloadedMapListSelectActivity);
}
