/*
 * Declares one void method that takes a SettingsCalendarActivity for field injection.
 */
package jp.co.cymefen.view.activity;

public interface SettingsCalendarActivity_GeneratedInjector {
    void injectSettingsCalendarActivity(SettingsCalendarActivity settingsCalendarActivity);
}
