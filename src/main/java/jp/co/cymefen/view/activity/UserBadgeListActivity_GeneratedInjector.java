/*
 * Declares the single call a component implements to inject a UserBadgeListActivity.
 */
package jp.co.cymefen.view.activity;

public interface UserBadgeListActivity_GeneratedInjector {
    void injectUserBadgeListActivity(UserBadgeListActivity activity);
}
