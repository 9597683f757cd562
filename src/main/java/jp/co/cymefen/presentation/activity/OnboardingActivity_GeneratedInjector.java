/*
 * Declares one void method that accepts an OnboardingActivity argument.
 */
package jp.co.cymefen.presentation.activity;

public interface OnboardingActivity_GeneratedInjector {
    void injectOnboardingActivity(OnboardingActivity onboardingActivity);
}
