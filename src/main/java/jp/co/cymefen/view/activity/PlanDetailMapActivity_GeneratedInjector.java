/*
 * Declares one method that takes a PlanDetailMapActivity for injection.
 */
package jp.co.cymefen.view.activity;

public interface PlanDetailMapActivity_GeneratedInjector {
  void injectPlanDetailMapActivity(PlanDetailMapActivity activity);
}
