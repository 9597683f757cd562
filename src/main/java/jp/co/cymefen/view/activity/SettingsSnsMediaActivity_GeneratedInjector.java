/*
 * Declares one void method that takes a SettingsSnsMediaActivity for field injection.
 */
package jp.co.cymefen.view.activity;

public interface SettingsSnsMediaActivity_GeneratedInjector {
    void injectSettingsSnsMediaActivity(SettingsSnsMediaActivity settingsSnsMediaActivity);
}
