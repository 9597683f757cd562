/*
 * Declares one void method that receives a SettingsNotificationNewsActivity to be injected.
 */
package jp.co.cymefen.presentation.activity;

public interface SettingsNotificationNewsActivity_GeneratedInjector {
  void injectSettingsNotificationNewsActivity(
      SettingsNotificationNewsActivity settingsNotificationNewsActivity);
}
