/*
 * Declares one void method that takes a SettingsNotificationNewsActivity for field injection.
 */
package jp.co.cymefen.view.activity;

public interface SettingsNotificationNewsActivity_GeneratedInjector {
    void injectSettingsNotificationNewsActivity(SettingsNotificationNewsActivity settingsNotificationNewsActivity);
}
