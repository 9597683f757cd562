/*
 * Declares one void method that takes an ActivityListActivity to inject into.
 */
package jp.co.cymefen.view.activity;

public interface ActivityListActivity_GeneratedInjector {
  void injectActivityListActivity(ActivityListActivity activityListActivity);
}
