/*
 * Declares the one method that injects dependencies into a SafeWatchRecipientEditActivity.
 */
package jp.co.cymefen.view.activity;

public interface SafeWatchRecipientEditActivity_GeneratedInjector {
  void injectSafeWatchRecipientEditActivity(
      SafeWatchRecipientEditActivity safeWatchRecipientEditActivity);
}
