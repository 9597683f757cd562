/*
 * Declares one void method that takes a SettingsNotificationActivity for field injection.
 */
package jp.co.cymefen.view.activity;

public interface SettingsNotificationActivity_GeneratedInjector {
    void injectSettingsNotificationActivity(SettingsNotificationActivity settingsNotificationActivity);
}
