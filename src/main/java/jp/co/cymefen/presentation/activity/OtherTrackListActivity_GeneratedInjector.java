/*
 * Declares a single void method whose only argument is an OtherTrackListActivity.
 */
package jp.co.cymefen.presentation.activity;

public interface OtherTrackListActivity_GeneratedInjector {
    void injectOtherTrackListActivity(OtherTrackListActivity otherTrackListActivity);
}
