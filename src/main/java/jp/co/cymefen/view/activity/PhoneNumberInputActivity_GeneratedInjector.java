/*
 * Declares one method that takes a PhoneNumberInputActivity for injection.
 */
package jp.co.cymefen.view.activity;

public interface PhoneNumberInputActivity_GeneratedInjector {
  void injectPhoneNumberInputActivity(PhoneNumberInputActivity activity);
}
