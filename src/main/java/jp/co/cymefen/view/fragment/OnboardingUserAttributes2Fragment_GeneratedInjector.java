/*
 * Declares a single void method that takes an OnboardingUserAttributes2Fragment instance.
 */
package jp.co.cymefen.view.fragment;

public interface OnboardingUserAttributes2Fragment_GeneratedInjector {
  void injectOnboardingUserAttributes2Fragment(OnboardingUserAttributes2Fragment onboardingUserAttributes2Fragment);
}
