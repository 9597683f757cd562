/*
 * Declares one method, injectInsuranceNameSelectActivity, taking the InsuranceNameSelectActivity
 * to inject into.
 */
package jp.co.cymefen.view.activity;

public interface InsuranceNameSelectActivity_GeneratedInjector {
  void injectInsuranceNameSelectActivity(InsuranceNameSelectActivity activity);
}
