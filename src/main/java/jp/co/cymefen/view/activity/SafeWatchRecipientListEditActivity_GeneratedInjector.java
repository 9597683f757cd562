/*
 * Declares the single method that injects dependencies into a SafeWatchRecipientListEditActivity
 * instance.
 */
package jp.co.cymefen.view.activity;

public interface SafeWatchRecipientListEditActivity_GeneratedInjector {
  void injectSafeWatchRecipientListEditActivity(
      SafeWatchRecipientListEditActivity safeWatchRecipientListEditActivity);
}
