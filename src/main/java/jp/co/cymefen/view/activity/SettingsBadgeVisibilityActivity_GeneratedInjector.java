/*
 * Declares one void method that takes a SettingsBadgeVisibilityActivity for field injection.
 */
package jp.co.cymefen.view.activity;

public interface SettingsBadgeVisibilityActivity_GeneratedInjector {
    void injectSettingsBadgeVisibilityActivity(SettingsBadgeVisibilityActivity settingsBadgeVisibilityActivity);
}
