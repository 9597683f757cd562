/*
 * Declares the one method that injects dependencies into a ProfileEditCalorieActivity.
 */
package jp.co.cymefen.view.activity;

public interface ProfileEditCalorieActivity_GeneratedInjector {
  void injectProfileEditCalorieActivity(ProfileEditCalorieActivity profileEditCalorieActivity);
}
