/*
 * Declares the hook a component uses to fill a PlanSelectActivity.
 */
package jp.co.cymefen.view.activity;

public interface PlanSelectActivity_GeneratedInjector {
  void injectPlanSelectActivity(PlanSelectActivity planSelectActivity);
}
