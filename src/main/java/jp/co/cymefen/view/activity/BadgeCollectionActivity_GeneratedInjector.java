/*
 * Declares the hook through which a BadgeCollectionActivity receives its injected members.
 */
package jp.co.cymefen.view.activity;

public interface BadgeCollectionActivity_GeneratedInjector {
    void injectBadgeCollectionActivity(BadgeCollectionActivity badgeCollectionActivity);
}
