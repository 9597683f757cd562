package jp.co.cymefen.presentation.activity;

/**
 * Entry point for member injection of SettingsAboutAppActivity.
 */
public interface SettingsAboutAppActivity_GeneratedInjector {
  void injectSettingsAboutAppActivity(SettingsAboutAppActivity settingsAboutAppActivity);
}
