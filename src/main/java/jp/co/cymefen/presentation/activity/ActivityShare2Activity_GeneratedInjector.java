/*
 * Declares the one method a component uses to fill an ActivityShare2Activity's fields.
 */
package jp.co.cymefen.presentation.activity;

public interface ActivityShare2Activity_GeneratedInjector {
  void injectActivityShare2Activity(ActivityShare2Activity activityShare2Activity);
}
