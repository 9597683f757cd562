/*
 * Declares a single method that accepts an OtherTrackListActivity to inject.
 */
package jp.co.cymefen.view.activity;

public interface OtherTrackListActivity_GeneratedInjector {
  void injectOtherTrackListActivity(OtherTrackListActivity otherTrackListActivity);
}
