/*
 * Declares the one method that injects dependencies into a ProfileEditActivity.
 */
package jp.co.cymefen.view.activity;

public interface ProfileEditActivity_GeneratedInjector {
  void injectProfileEditActivity(ProfileEditActivity profileEditActivity);
}
