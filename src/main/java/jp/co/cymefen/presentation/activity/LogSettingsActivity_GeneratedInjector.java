/*
 * Declares one method that takes a LogSettingsActivity to inject it.
 */
package jp.co.cymefen.presentation.activity;

public interface LogSettingsActivity_GeneratedInjector {
  void injectLogSettingsActivity(LogSettingsActivity logSettingsActivity);
}
