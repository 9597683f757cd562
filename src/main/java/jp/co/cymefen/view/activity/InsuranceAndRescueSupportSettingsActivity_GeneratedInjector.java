/*
 * Declares one method, injectInsuranceAndRescueSupportSettingsActivity, taking the activity
 * instance to inject into.
 */
package jp.co.cymefen.view.activity;

public interface InsuranceAndRescueSupportSettingsActivity_GeneratedInjector {
  void injectInsuranceAndRescueSupportSettingsActivity(
      InsuranceAndRescueSupportSettingsActivity activity);
}
