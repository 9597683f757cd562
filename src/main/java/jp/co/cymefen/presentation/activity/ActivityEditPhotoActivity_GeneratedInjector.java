/*
 * Declares a single void method accepting an ActivityEditPhotoActivity, for implementers.
 */
package jp.co.cymefen.presentation.activity;

public interface ActivityEditPhotoActivity_GeneratedInjector {
    void injectActivityEditPhotoActivity(ActivityEditPhotoActivity activityEditPhotoActivity);
}
