/*
 * Declares a single void injection method for an ActivityFilterActivity instance.
 */
package jp.co.cymefen.view.activity;

public interface ActivityFilterActivity_GeneratedInjector {
  void injectActivityFilterActivity(ActivityFilterActivity activityFilterActivity);
}
