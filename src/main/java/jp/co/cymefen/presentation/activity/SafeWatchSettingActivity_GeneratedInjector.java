/*
 * Declares one method that accepts a SafeWatchSettingActivity to inject into.
 */
package jp.co.cymefen.presentation.activity;

public interface SafeWatchSettingActivity_GeneratedInjector {
  void injectSafeWatchSettingActivity(SafeWatchSettingActivity safeWatchSettingActivity);
}
