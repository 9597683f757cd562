/*
 * Declares a single void method taking an ActivityDetailMapActivity, for implementers.
 */
package jp.co.cymefen.presentation.activity;

public interface ActivityDetailMapActivity_GeneratedInjector {
    void injectActivityDetailMapActivity(ActivityDetailMapActivity activityDetailMapActivity);
}
