/*
 * Declares one void injection method that takes an ActivityEditPhotoActivity.
 */
package jp.co.cymefen.view.activity;

public interface ActivityEditPhotoActivity_GeneratedInjector {
  void injectActivityEditPhotoActivity(ActivityEditPhotoActivity activityEditPhotoActivity);
}
