/*
 * Declares one void method that receives a SupportSelectPaymentActivity for injection.
 */
package jp.co.cymefen.presentation.activity;

public interface SupportSelectPaymentActivity_GeneratedInjector {
  void injectSupportSelectPaymentActivity(SupportSelectPaymentActivity supportSelectPaymentActivity);
}
