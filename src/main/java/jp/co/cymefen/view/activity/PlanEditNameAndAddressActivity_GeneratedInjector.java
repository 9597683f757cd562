/*
 * Declares the hook a component uses to fill a PlanEditNameAndAddressActivity.
 */
package jp.co.cymefen.view.activity;

public interface PlanEditNameAndAddressActivity_GeneratedInjector {
  void injectPlanEditNameAndAddressActivity(
      PlanEditNameAndAddressActivity planEditNameAndAddressActivity);
}
