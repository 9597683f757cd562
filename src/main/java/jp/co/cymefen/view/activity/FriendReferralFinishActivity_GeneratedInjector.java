/*
 * Component entry point that injects a FriendReferralFinishActivity's fields.
 */
package jp.co.cymefen.view.activity;

public interface FriendReferralFinishActivity_GeneratedInjector {
  void injectFriendReferralFinishActivity(FriendReferralFinishActivity friendReferralFinishActivity);
}
