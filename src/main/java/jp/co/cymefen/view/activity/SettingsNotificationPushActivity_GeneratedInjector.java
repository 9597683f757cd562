/*
 * Declares one void method that takes a SettingsNotificationPushActivity for field injection.
 */
package jp.co.cymefen.view.activity;

public interface SettingsNotificationPushActivity_GeneratedInjector {
    void injectSettingsNotificationPushActivity(SettingsNotificationPushActivity settingsNotificationPushActivity);
}
