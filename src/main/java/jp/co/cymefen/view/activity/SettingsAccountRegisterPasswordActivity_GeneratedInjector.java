/*
 * Declares one void method that takes a SettingsAccountRegisterPasswordActivity for field
 * injection.
 */
package jp.co.cymefen.view.activity;

public interface SettingsAccountRegisterPasswordActivity_GeneratedInjector {
    void injectSettingsAccountRegisterPasswordActivity(SettingsAccountRegisterPasswordActivity settingsAccountRegisterPasswordActivity);
}
