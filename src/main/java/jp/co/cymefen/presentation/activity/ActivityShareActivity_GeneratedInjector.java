/*
 * Declares one method that takes an ActivityShareActivity for injection.
 */
package jp.co.cymefen.presentation.activity;

public interface ActivityShareActivity_GeneratedInjector {
  void injectActivityShareActivity(ActivityShareActivity activityShareActivity);
}
