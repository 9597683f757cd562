/*
 * Declares one void method that receives a SupportPaymentCreditCardActivity to be injected.
 */
package jp.co.cymefen.presentation.activity;

public interface SupportPaymentCreditCardActivity_GeneratedInjector {
  void injectSupportPaymentCreditCardActivity(
      SupportPaymentCreditCardActivity supportPaymentCreditCardActivity);
}
