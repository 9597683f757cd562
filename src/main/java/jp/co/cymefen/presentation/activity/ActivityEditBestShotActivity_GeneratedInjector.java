/*
 * Declares a single method accepting an ActivityEditBestShotActivity, returning nothing.
 */
package jp.co.cymefen.presentation.activity;

public interface ActivityEditBestShotActivity_GeneratedInjector {
    void injectActivityEditBestShotActivity(ActivityEditBestShotActivity activityEditBestShotActivity);
}
