/*
 * Declares a single void method that takes an ActivityEditBestShotActivity to inject.
 */
package jp.co.cymefen.view.activity;

public interface ActivityEditBestShotActivity_GeneratedInjector {
  void injectActivityEditBestShotActivity(ActivityEditBestShotActivity activityEditBestShotActivity);
}
