/*
 * Declares one void method that accepts an ActivityEditDetailActivity for injection.
 */
package jp.co.cymefen.view.activity;

public interface ActivityEditDetailActivity_GeneratedInjector {
  void injectActivityEditDetailActivity(ActivityEditDetailActivity activityEditDetailActivity);
}
