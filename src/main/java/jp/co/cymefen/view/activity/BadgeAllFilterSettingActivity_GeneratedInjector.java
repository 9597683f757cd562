/*
 * Declares the hook through which a BadgeAllFilterSettingActivity receives its injected members.
 */
package jp.co.cymefen.view.activity;

public interface BadgeAllFilterSettingActivity_GeneratedInjector {
    void injectBadgeAllFilterSettingActivity(BadgeAllFilterSettingActivity badgeAllFilterSettingActivity);
}
