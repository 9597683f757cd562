/*
 * Declares the hook a component uses to fill a PlanEditMemberActivity.
 */
package jp.co.cymefen.view.activity;

public interface PlanEditMemberActivity_GeneratedInjector {
  void injectPlanEditMemberActivity(PlanEditMemberActivity planEditMemberActivity);
}
