/*
 * Declares one method that takes an ActivityListActivity for injection.
 */
package jp.co.cymefen.presentation.activity;

public interface ActivityListActivity_GeneratedInjector {
  void injectActivityListActivity(ActivityListActivity activityListActivity);
}
