/*
 * Declares one void method that takes a SettingsAboutAppActivity for field injection.
 */
package jp.co.cymefen.view.activity;

public interface SettingsAboutAppActivity_GeneratedInjector {
    void injectSettingsAboutAppActivity(SettingsAboutAppActivity settingsAboutAppActivity);
}
