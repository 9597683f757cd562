/*
 * Declares one method that receives a PlanDetailOfflineActivity whose fields are to be filled.
 */
package jp.co.cymefen.presentation.activity;

public interface PlanDetailOfflineActivity_GeneratedInjector {
  void injectPlanDetailOfflineActivity(PlanDetailOfflineActivity planDetailOfflineActivity);
}
