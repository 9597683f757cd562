/*
 * Declares one void method that takes a SettingsAccountDeleteActivity for field injection.
 */
package jp.co.cymefen.view.activity;

public interface SettingsAccountDeleteActivity_GeneratedInjector {
    void injectSettingsAccountDeleteActivity(SettingsAccountDeleteActivity settingsAccountDeleteActivity);
}
