/*
 * Declares one void method that takes an ActivityEditPointActivity, for implementers.
 */
package jp.co.cymefen.presentation.activity;

public interface ActivityEditPointActivity_GeneratedInjector {
    void injectActivityEditPointActivity(ActivityEditPointActivity activityEditPointActivity);
}
