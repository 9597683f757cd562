/*
 * Declares one void method that accepts a PhoneAuthCodeInputActivity argument.
 */
package jp.co.cymefen.presentation.activity;

public interface PhoneAuthCodeInputActivity_GeneratedInjector {
    void injectPhoneAuthCodeInputActivity(PhoneAuthCodeInputActivity phoneAuthCodeInputActivity);
}
