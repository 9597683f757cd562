/*
 * Declares one method that receives a PlanEditActivity whose fields are to be filled.
 */
package jp.co.cymefen.presentation.activity;

public interface PlanEditActivity_GeneratedInjector {
  void injectPlanEditActivity(PlanEditActivity planEditActivity);
}
