/*
 * Declares one method that receives a PlanDetailMapActivity whose fields are to be filled.
 */
package jp.co.cymefen.presentation.activity;

public interface PlanDetailMapActivity_GeneratedInjector {
  void injectPlanDetailMapActivity(PlanDetailMapActivity planDetailMapActivity);
}
