/*
 * Declares one void method that takes a SettingsAccountEditPasswordActivity for field injection.
 */
package jp.co.cymefen.view.activity;

public interface SettingsAccountEditPasswordActivity_GeneratedInjector {
    void injectSettingsAccountEditPasswordActivity(SettingsAccountEditPasswordActivity settingsAccountEditPasswordActivity);
}
