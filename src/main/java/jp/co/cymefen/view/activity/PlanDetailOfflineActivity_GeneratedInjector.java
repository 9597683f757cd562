/*
 * Declares one method that takes a PlanDetailOfflineActivity for injection.
 */
package jp.co.cymefen.view.activity;

public interface PlanDetailOfflineActivity_GeneratedInjector {
  void injectPlanDetailOfflineActivity(PlanDetailOfflineActivity activity);
}
