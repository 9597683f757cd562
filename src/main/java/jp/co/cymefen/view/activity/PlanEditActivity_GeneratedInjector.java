/*
 * Declares one method that takes a PlanEditActivity for injection.
 */
package jp.co.cymefen.view.activity;

public interface PlanEditActivity_GeneratedInjector {
  void injectPlanEditActivity(PlanEditActivity activity);
}
