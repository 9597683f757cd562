/*
 * Declares one void method that receives a SettingsNotificationPushActivity to be injected.
 */
package jp.co.cymefen.presentation.activity;

public interface SettingsNotificationPushActivity_GeneratedInjector {
  void injectSettingsNotificationPushActivity(
      SettingsNotificationPushActivity settingsNotificationPushActivity);
}
