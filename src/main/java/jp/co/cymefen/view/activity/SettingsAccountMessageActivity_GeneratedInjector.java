/*
 * Declares one void method that takes a SettingsAccountMessageActivity for field injection.
 */
package jp.co.cymefen.view.activity;

public interface SettingsAccountMessageActivity_GeneratedInjector {
    void injectSettingsAccountMessageActivity(SettingsAccountMessageActivity settingsAccountMessageActivity);
}
