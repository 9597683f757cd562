/*
 * Declares the hook through which a BadgeListActivity receives its injected members.
 */
package jp.co.cymefen.view.activity;

public interface BadgeListActivity_GeneratedInjector {
    void injectBadgeListActivity(BadgeListActivity badgeListActivity);
}
