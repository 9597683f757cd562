/*
 * Declares one method by which a component injects a DownloadedMapHistoryActivity.
 */
package jp.co.cymefen.view.activity;

public interface DownloadedMapHistoryActivity_GeneratedInjector {
  void injectDownloadedMapHistoryActivity(
      DownloadedMapHistoryActivity downloadedMapHistoryActivity);
}
