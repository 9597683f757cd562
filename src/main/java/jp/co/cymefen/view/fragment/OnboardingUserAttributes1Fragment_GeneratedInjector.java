/*
 * Declares a single void method that receives an OnboardingUserAttributes1Fragment instance.
 */
package jp.co.cymefen.view.fragment;

public interface OnboardingUserAttributes1Fragment_GeneratedInjector {
  void injectOnboardingUserAttributes1Fragment(OnboardingUserAttributes1Fragment onboardingUserAttributes1Fragment);
}
