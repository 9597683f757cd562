/*
 * Declares one injection method that accepts an ActivityDetailMapActivity and returns nothing.
 */
package jp.co.cymefen.view.activity;

public interface ActivityDetailMapActivity_GeneratedInjector {
  void injectActivityDetailMapActivity(ActivityDetailMapActivity activityDetailMapActivity);
}
