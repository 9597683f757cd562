/*
 * Declares one method that receives an ActivityDetailActivity for its implementers.
 */
package jp.co.cymefen.presentation.activity;

public interface ActivityDetailActivity_GeneratedInjector {
    void injectActivityDetailActivity(ActivityDetailActivity activityDetailActivity);
}
