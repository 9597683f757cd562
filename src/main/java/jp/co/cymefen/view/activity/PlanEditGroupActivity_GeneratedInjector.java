/*
 * Declares the hook a component uses to fill a PlanEditGroupActivity.
 */
package jp.co.cymefen.view.activity;

public interface PlanEditGroupActivity_GeneratedInjector {
  void injectPlanEditGroupActivity(PlanEditGroupActivity planEditGroupActivity);
}
