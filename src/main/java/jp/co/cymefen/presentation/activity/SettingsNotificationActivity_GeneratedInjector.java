/*
 * Declares one void method that receives a SettingsNotificationActivity for injection.
 */
package jp.co.cymefen.presentation.activity;

public interface SettingsNotificationActivity_GeneratedInjector {
  void injectSettingsNotificationActivity(SettingsNotificationActivity settingsNotificationActivity);
}
