/*
 * Declares one method that accepts a SettingsAccountActivity to inject into.
 */
package jp.co.cymefen.presentation.activity;

public interface SettingsAccountActivity_GeneratedInjector {
  void injectSettingsAccountActivity(SettingsAccountActivity settingsAccountActivity);
}
