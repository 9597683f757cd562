/*
 * Declares one method that receives an OnboardingUserAttributes1Fragment for member injection.
 */
package jp.co.cymefen.presentation.fragment;

public interface OnboardingUserAttributes1Fragment_GeneratedInjector {
    void injectOnboardingUserAttributes1Fragment(OnboardingUserAttributes1Fragment onboardingUserAttributes1Fragment);
}
