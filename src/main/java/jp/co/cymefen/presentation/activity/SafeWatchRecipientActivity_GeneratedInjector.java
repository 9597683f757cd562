/*
 * Hilt_SafeWatchRecipientActivity.inject() casts its generated component to this type and calls
 * this method with the activity.
 */
package jp.co.cymefen.presentation.activity;

public interface SafeWatchRecipientActivity_GeneratedInjector {
    void injectSafeWatchRecipientActivity(SafeWatchRecipientActivity safeWatchRecipientActivity);
}
