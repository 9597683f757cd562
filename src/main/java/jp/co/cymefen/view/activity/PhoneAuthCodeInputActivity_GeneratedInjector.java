/*
 * Declares one method that takes a PhoneAuthCodeInputActivity for injection.
 */
package jp.co.cymefen.view.activity;

public interface PhoneAuthCodeInputActivity_GeneratedInjector {
  void injectPhoneAuthCodeInputActivity(PhoneAuthCodeInputActivity activity);
}
