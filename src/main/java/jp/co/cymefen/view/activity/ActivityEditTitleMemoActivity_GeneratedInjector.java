/*
 * Declares one void method that accepts an ActivityEditTitleMemoActivity for injection.
 */
package jp.co.cymefen.view.activity;

public interface ActivityEditTitleMemoActivity_GeneratedInjector {
  void injectActivityEditTitleMemoActivity(ActivityEditTitleMemoActivity activityEditTitleMemoActivity);
}
