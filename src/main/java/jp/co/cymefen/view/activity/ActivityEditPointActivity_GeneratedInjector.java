/*
 * Declares a single void method that receives an ActivityEditPointActivity to inject.
 */
package jp.co.cymefen.view.activity;

public interface ActivityEditPointActivity_GeneratedInjector {
  void injectActivityEditPointActivity(ActivityEditPointActivity activityEditPointActivity);
}
