/*
 * Declares one void method that receives a SettingsCalendarActivity for injection.
 */
package jp.co.cymefen.presentation.activity;

public interface SettingsCalendarActivity_GeneratedInjector {
  void injectSettingsCalendarActivity(SettingsCalendarActivity settingsCalendarActivity);
}
