/*
 * Declares one void method that takes a SettingsAccountActivity for field injection.
 */
package jp.co.cymefen.view.activity;

public interface SettingsAccountActivity_GeneratedInjector {
    void injectSettingsAccountActivity(SettingsAccountActivity settingsAccountActivity);
}
