/*
 * Declares one void method that receives a SettingsNotificationMailActivity to be injected.
 */
package jp.co.cymefen.presentation.activity;

public interface SettingsNotificationMailActivity_GeneratedInjector {
  void injectSettingsNotificationMailActivity(
      SettingsNotificationMailActivity settingsNotificationMailActivity);
}
