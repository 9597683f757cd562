package jp.co.cymefen.view.activity;

/**
 * Single-method interface for injecting fields into a SupportPaymentDomoActivity.
 */
public interface SupportPaymentDomoActivity_GeneratedInjector {
  void injectSupportPaymentDomoActivity(SupportPaymentDomoActivity supportPaymentDomoActivity);
}
