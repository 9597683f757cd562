/*
 * Declares a single entry point that fills the injected members of a LogSettingsActivity.
 */
package jp.co.cymefen.view.activity;

public interface LogSettingsActivity_GeneratedInjector {
  void injectLogSettingsActivity(LogSettingsActivity logSettingsActivity);
}
