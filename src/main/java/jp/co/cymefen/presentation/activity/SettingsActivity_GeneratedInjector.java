/*
 * Declares one method that accepts a SettingsActivity to inject into.
 */
package jp.co.cymefen.presentation.activity;

public interface SettingsActivity_GeneratedInjector {
  void injectSettingsActivity(SettingsActivity settingsActivity);
}
