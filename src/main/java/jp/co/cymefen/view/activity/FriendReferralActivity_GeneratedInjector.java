/*
 * Injection entry point a component implements for FriendReferralActivity.
 */
package jp.co.cymefen.view.activity;

public interface FriendReferralActivity_GeneratedInjector {
  void injectFriendReferralActivity(FriendReferralActivity friendReferralActivity);
}
