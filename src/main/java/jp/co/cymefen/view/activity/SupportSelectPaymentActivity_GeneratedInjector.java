package jp.co.cymefen.view.activity;

/**
 * Declares one method that injects fields into a SupportSelectPaymentActivity.
 */
public interface SupportSelectPaymentActivity_GeneratedInjector {
  void injectSupportSelectPaymentActivity(SupportSelectPaymentActivity supportSelectPaymentActivity);
}
