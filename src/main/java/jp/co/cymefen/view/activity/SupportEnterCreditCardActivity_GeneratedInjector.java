/*
 * Declares one method that injects fields into a SupportEnterCreditCardActivity.
 */
package jp.co.cymefen.view.activity;

public interface SupportEnterCreditCardActivity_GeneratedInjector {
  void injectSupportEnterCreditCardActivity(SupportEnterCreditCardActivity supportEnterCreditCardActivity);
}
