/*
 * Declares a single method that accepts a UserBadgeListActivity to inject into.
 */
package jp.co.cymefen.presentation.activity;

public interface UserBadgeListActivity_GeneratedInjector {
  void injectUserBadgeListActivity(UserBadgeListActivity userBadgeListActivity);
}
