/*
 * Declares one method that accepts a SafeWatchRecipientListEditActivity for injection into it.
 */
package jp.co.cymefen.presentation.activity;

public interface SafeWatchRecipientListEditActivity_GeneratedInjector {
  void injectSafeWatchRecipientListEditActivity(
      SafeWatchRecipientListEditActivity safeWatchRecipientListEditActivity);
}
