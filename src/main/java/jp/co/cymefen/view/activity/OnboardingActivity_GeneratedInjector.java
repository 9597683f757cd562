/*
 * Declares one method that receives an OnboardingActivity for member injection.
 */
package jp.co.cymefen.view.activity;

public interface OnboardingActivity_GeneratedInjector {
  void injectOnboardingActivity(OnboardingActivity onboardingActivity);
}
