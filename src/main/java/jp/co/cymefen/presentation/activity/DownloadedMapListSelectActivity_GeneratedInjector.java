/*
 * Declares one inject method for a DownloadedMapListSelectActivity, whose body each implementing
 * class supplies.
 */
package jp.co.cymefen.presentation.activity;

public interface DownloadedMapListSelectActivity_GeneratedInjector {
  void injectDownloadedMapListSelectActivity(DownloadedMapListSelectActivity downloadedMapListSelectActivity);
}
