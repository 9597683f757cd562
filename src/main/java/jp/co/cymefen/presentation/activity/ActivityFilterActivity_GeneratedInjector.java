/*
 * Declares one method that takes an ActivityFilterActivity for injection.
 */
package jp.co.cymefen.presentation.activity;

public interface ActivityFilterActivity_GeneratedInjector {
  void injectActivityFilterActivity(ActivityFilterActivity activityFilterActivity);
}
