/*
 * Declares the one method that injects dependencies into a SafeWatchRecipientListActivity.
 */
package jp.co.cymefen.view.activity;

public interface SafeWatchRecipientListActivity_GeneratedInjector {
  void injectSafeWatchRecipientListActivity(
      SafeWatchRecipientListActivity safeWatchRecipientListActivity);
}
