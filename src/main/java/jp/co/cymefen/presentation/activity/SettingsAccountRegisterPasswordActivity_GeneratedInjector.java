/*
 * Declares one method that accepts a SettingsAccountRegisterPasswordActivity to receive its
 * injected members.
 */
package jp.co.cymefen.presentation.activity;

public interface SettingsAccountRegisterPasswordActivity_GeneratedInjector {
  void injectSettingsAccountRegisterPasswordActivity(
      SettingsAccountRegisterPasswordActivity settingsAccountRegisterPasswordActivity);
}
