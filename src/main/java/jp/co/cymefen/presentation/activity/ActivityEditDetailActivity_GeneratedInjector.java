/*
 * Declares one void method taking an ActivityEditDetailActivity, left to implementers.
 */
package jp.co.cymefen.presentation.activity;

public interface ActivityEditDetailActivity_GeneratedInjector {
    void injectActivityEditDetailActivity(ActivityEditDetailActivity activityEditDetailActivity);
}
