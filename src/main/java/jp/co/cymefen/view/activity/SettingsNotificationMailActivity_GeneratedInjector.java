/*
 * Declares one void method that takes a SettingsNotificationMailActivity for field injection.
 */
package jp.co.cymefen.view.activity;

public interface SettingsNotificationMailActivity_GeneratedInjector {
    void injectSettingsNotificationMailActivity(SettingsNotificationMailActivity settingsNotificationMailActivity);
}
