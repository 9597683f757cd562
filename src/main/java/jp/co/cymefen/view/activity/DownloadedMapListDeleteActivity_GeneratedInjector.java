/*
 * Declares one method through which a component injects a DownloadedMapListDeleteActivity.
 */
package jp.co.cymefen.view.activity;

public interface DownloadedMapListDeleteActivity_GeneratedInjector {
  void injectDownloadedMapListDeleteActivity(
      DownloadedMapListDeleteActivity downloadedMapListDeleteActivity);
}
