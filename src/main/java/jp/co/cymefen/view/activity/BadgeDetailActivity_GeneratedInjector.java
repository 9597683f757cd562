/*
 * Declares the hook through which a BadgeDetailActivity receives its injected members.
 */
package jp.co.cymefen.view.activity;

public interface BadgeDetailActivity_GeneratedInjector {
    void injectBadgeDetailActivity(BadgeDetailActivity badgeDetailActivity);
}
