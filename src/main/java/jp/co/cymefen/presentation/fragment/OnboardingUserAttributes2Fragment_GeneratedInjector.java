/*
 * Declares one method that takes an OnboardingUserAttributes2Fragment for member injection.
 */
package jp.co.cymefen.presentation.fragment;

public interface OnboardingUserAttributes2Fragment_GeneratedInjector {
    void injectOnboardingUserAttributes2Fragment(OnboardingUserAttributes2Fragment onboardingUserAttributes2Fragment);
}
