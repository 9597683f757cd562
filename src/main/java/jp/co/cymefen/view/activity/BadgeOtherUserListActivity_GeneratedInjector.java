/*
 * Declares the hook through which a BadgeOtherUserListActivity receives its injected members.
 */
package jp.co.cymefen.view.activity;

public interface BadgeOtherUserListActivity_GeneratedInjector {
    void injectBadgeOtherUserListActivity(BadgeOtherUserListActivity badgeOtherUserListActivity);
}
