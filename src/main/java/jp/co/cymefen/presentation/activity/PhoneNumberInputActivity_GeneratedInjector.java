/*
 * Declares a single void method whose only argument is a PhoneNumberInputActivity.
 */
package jp.co.cymefen.presentation.activity;

public interface PhoneNumberInputActivity_GeneratedInjector {
    void injectPhoneNumberInputActivity(PhoneNumberInputActivity phoneNumberInputActivity);
}
