/*
 * Declares one method that takes a PlanDetailActivity for injection.
 */
package jp.co.cymefen.view.activity;

public interface PlanDetailActivity_GeneratedInjector {
  void injectPlanDetailActivity(PlanDetailActivity activity);
}
