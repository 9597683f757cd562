/*
 * Declares one void method that receives a SupportPaymentDomoActivity for injection.
 */
package jp.co.cymefen.presentation.activity;

public interface SupportPaymentDomoActivity_GeneratedInjector {
  void injectSupportPaymentDomoActivity(SupportPaymentDomoActivity supportPaymentDomoActivity);
}
