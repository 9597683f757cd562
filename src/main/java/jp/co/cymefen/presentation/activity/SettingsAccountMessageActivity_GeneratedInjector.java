/*
 * Declares one method that accepts a SettingsAccountMessageActivity to inject into.
 */
package jp.co.cymefen.presentation.activity;

public interface SettingsAccountMessageActivity_GeneratedInjector {
  void injectSettingsAccountMessageActivity(
      SettingsAccountMessageActivity settingsAccountMessageActivity);
}
