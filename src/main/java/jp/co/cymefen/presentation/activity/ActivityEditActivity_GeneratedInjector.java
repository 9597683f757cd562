/*
 * Declares one void method that takes an ActivityEditActivity, for implementers.
 */
package jp.co.cymefen.presentation.activity;

public interface ActivityEditActivity_GeneratedInjector {
    void injectActivityEditActivity(ActivityEditActivity activityEditActivity);
}
