/*
 * Declares the hook a component uses to fill a PlanEditInsuranceActivity.
 */
package jp.co.cymefen.view.activity;

public interface PlanEditInsuranceActivity_GeneratedInjector {
  void injectPlanEditInsuranceActivity(PlanEditInsuranceActivity planEditInsuranceActivity);
}
