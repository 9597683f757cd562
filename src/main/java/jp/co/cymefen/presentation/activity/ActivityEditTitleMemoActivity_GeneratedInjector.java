/*
 * Declares one method that takes an ActivityEditTitleMemoActivity for injection.
 */
package jp.co.cymefen.presentation.activity;

public interface ActivityEditTitleMemoActivity_GeneratedInjector {
  void injectActivityEditTitleMemoActivity(
      ActivityEditTitleMemoActivity activityEditTitleMemoActivity);
}
