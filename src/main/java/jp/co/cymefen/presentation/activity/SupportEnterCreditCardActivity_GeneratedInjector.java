/*
 * Declares one void method that receives a SupportEnterCreditCardActivity for injection.
 */
package jp.co.cymefen.presentation.activity;

public interface SupportEnterCreditCardActivity_GeneratedInjector {
  void injectSupportEnterCreditCardActivity(
      SupportEnterCreditCardActivity supportEnterCreditCardActivity);
}
