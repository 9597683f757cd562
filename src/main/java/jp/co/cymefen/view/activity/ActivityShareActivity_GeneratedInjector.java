/*
 * Declares a single void method that receives an ActivityShareActivity for injection.
 */
package jp.co.cymefen.view.activity;

public interface ActivityShareActivity_GeneratedInjector {
  void injectActivityShareActivity(ActivityShareActivity activityShareActivity);
}
