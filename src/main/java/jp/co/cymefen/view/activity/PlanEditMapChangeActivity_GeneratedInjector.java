/*
 * Declares the hook a component uses to fill a PlanEditMapChangeActivity.
 */
package jp.co.cymefen.view.activity;

public interface PlanEditMapChangeActivity_GeneratedInjector {
  void injectPlanEditMapChangeActivity(PlanEditMapChangeActivity planEditMapChangeActivity);
}
