/*
 * Declares one method that accepts a SettingsAccountDeleteActivity to inject into.
 */
package jp.co.cymefen.presentation.activity;

public interface SettingsAccountDeleteActivity_GeneratedInjector {
  void injectSettingsAccountDeleteActivity(SettingsAccountDeleteActivity settingsAccountDeleteActivity);
}
