/*
 * Declares the hook a component uses to fill a PlanEditFoodAndWaterActivity.
 */
package jp.co.cymefen.view.activity;

public interface PlanEditFoodAndWaterActivity_GeneratedInjector {
  void injectPlanEditFoodAndWaterActivity(PlanEditFoodAndWaterActivity planEditFoodAndWaterActivity);
}
