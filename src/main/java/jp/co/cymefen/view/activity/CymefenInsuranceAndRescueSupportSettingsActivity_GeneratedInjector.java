package jp.co.cymefen.view.activity;

/**
 * Entry point that fills the injected fields of a given
 * CymefenInsuranceAndRescueSupportSettingsActivity.
 */
public interface CymefenInsuranceAndRescueSupportSettingsActivity_GeneratedInjector {
  void injectCymefenInsuranceAndRescueSupportSettingsActivity(
      CymefenInsuranceAndRescueSupportSettingsActivity cymefenInsuranceAndRescueSupportSettingsActivity);
}
