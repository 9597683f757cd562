/*
 * Declares the hook through which a BadgeDetailMapActivity receives its injected members.
 */
package jp.co.cymefen.view.activity;

public interface BadgeDetailMapActivity_GeneratedInjector {
    void injectBadgeDetailMapActivity(BadgeDetailMapActivity badgeDetailMapActivity);
}
