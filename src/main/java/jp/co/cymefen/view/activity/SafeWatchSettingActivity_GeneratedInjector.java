/*
 * Declares the one method that injects dependencies into a SafeWatchSettingActivity.
 */
package jp.co.cymefen.view.activity;

public interface SafeWatchSettingActivity_GeneratedInjector {
  void injectSafeWatchSettingActivity(SafeWatchSettingActivity safeWatchSettingActivity);
}
