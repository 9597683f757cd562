/*
 * Declares one method that accepts a SafeWatchRecipientListActivity to inject into.
 */
package jp.co.cymefen.presentation.activity;

public interface SafeWatchRecipientListActivity_GeneratedInjector {
  void injectSafeWatchRecipientListActivity(
      SafeWatchRecipientListActivity safeWatchRecipientListActivity);
}
