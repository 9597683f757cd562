/*
 * Declares one method that receives a PlanEditFoodAndWaterActivity whose fields are to be filled.
 */
package jp.co.cymefen.presentation.activity;

public interface PlanEditFoodAndWaterActivity_GeneratedInjector {
  void injectPlanEditFoodAndWaterActivity(PlanEditFoodAndWaterActivity planEditFoodAndWaterActivity);
}
