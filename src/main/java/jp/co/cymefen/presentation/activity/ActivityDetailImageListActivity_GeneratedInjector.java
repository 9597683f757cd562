/*
 * Declares one void method accepting an ActivityDetailImageListActivity, left to implementers.
 */
package jp.co.cymefen.presentation.activity;

public interface ActivityDetailImageListActivity_GeneratedInjector {
    void injectActivityDetailImageListActivity(ActivityDetailImageListActivity activityDetailImageListActivity);
}
