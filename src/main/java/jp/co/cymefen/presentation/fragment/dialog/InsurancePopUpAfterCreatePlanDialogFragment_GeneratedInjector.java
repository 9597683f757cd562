/*
 * Declares the one method a component uses to inject an
 * InsurancePopUpAfterCreatePlanDialogFragment's fields.
 */
package jp.co.cymefen.presentation.fragment.dialog;

public interface InsurancePopUpAfterCreatePlanDialogFragment_GeneratedInjector {
  void injectInsurancePopUpAfterCreatePlanDialogFragment(
      InsurancePopUpAfterCreatePlanDialogFragment insurancePopUpAfterCreatePlanDialogFragment);
}
