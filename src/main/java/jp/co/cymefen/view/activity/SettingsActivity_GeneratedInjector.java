/*
 * Declares one void method that takes a SettingsActivity for field injection.
 */
package jp.co.cymefen.view.activity;

public interface SettingsActivity_GeneratedInjector {
    void injectSettingsActivity(SettingsActivity settingsActivity);
}
