/*
 * Declares one void injection method for an ActivityEditActivity instance.
 */
package jp.co.cymefen.view.activity;

public interface ActivityEditActivity_GeneratedInjector {
  void injectActivityEditActivity(ActivityEditActivity activityEditActivity);
}
