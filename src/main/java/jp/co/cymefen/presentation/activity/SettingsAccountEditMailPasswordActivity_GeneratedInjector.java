/*
 * Declares one method that accepts a SettingsAccountEditMailPasswordActivity to receive its
 * injected members.
 */
package jp.co.cymefen.presentation.activity;

public interface SettingsAccountEditMailPasswordActivity_GeneratedInjector {
  void injectSettingsAccountEditMailPasswordActivity(
      SettingsAccountEditMailPasswordActivity settingsAccountEditMailPasswordActivity);
}
