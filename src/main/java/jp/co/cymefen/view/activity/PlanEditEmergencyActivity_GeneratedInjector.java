/*
 * Declares one method that takes a PlanEditEmergencyActivity for injection.
 */
package jp.co.cymefen.view.activity;

public interface PlanEditEmergencyActivity_GeneratedInjector {
  void injectPlanEditEmergencyActivity(PlanEditEmergencyActivity activity);
}
