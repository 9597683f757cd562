/*
 * Declares one method that receives a PlanEditEmergencyActivity whose fields are to be filled.
 */
package jp.co.cymefen.presentation.activity;

public interface PlanEditEmergencyActivity_GeneratedInjector {
  void injectPlanEditEmergencyActivity(PlanEditEmergencyActivity planEditEmergencyActivity);
}
