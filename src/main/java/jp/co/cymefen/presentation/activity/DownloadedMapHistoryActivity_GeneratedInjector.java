/*
 * Declares one inject method for a DownloadedMapHistoryActivity, whose body each implementing
 * class supplies.
 */
package jp.co.cymefen.presentation.activity;

public interface DownloadedMapHistoryActivity_GeneratedInjector {
  void injectDownloadedMapHistoryActivity(DownloadedMapHistoryActivity downloadedMapHistoryActivity);
}
