/*
 * Declares one inject method for a DownloadedMapListDeleteActivity, whose body each implementing
 * class supplies.
 */
package jp.co.cymefen.presentation.activity;

public interface DownloadedMapListDeleteActivity_GeneratedInjector {
  void injectDownloadedMapListDeleteActivity(DownloadedMapListDeleteActivity downloadedMapListDeleteActivity);
}
