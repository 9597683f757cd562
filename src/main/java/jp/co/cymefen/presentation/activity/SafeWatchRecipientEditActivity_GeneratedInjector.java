/*
 * Declares one method that accepts a SafeWatchRecipientEditActivity to inject into.
 */
package jp.co.cymefen.presentation.activity;

public interface SafeWatchRecipientEditActivity_GeneratedInjector {
  void injectSafeWatchRecipientEditActivity(
      SafeWatchRecipientEditActivity safeWatchRecipientEditActivity);
}
