package jp.co.cymefen.view.activity;

/**
 * Declares one method that injects fields into a SupportPaymentCreditCardActivity.
 */
public interface SupportPaymentCreditCardActivity_GeneratedInjector {
  void injectSupportPaymentCreditCardActivity(
      SupportPaymentCreditCardActivity supportPaymentCreditCardActivity);
}
