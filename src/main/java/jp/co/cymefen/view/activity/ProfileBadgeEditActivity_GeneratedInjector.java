/*
 * Declares the one method that injects dependencies into a ProfileBadgeEditActivity.
 */
package jp.co.cymefen.view.activity;

public interface ProfileBadgeEditActivity_GeneratedInjector {
  void injectProfileBadgeEditActivity(ProfileBadgeEditActivity profileBadgeEditActivity);
}
