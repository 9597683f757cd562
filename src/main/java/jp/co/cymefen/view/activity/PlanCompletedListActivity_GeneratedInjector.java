/*
 * Declares one method that takes a PlanCompletedListActivity for injection.
 */
package jp.co.cymefen.view.activity;

public interface PlanCompletedListActivity_GeneratedInjector {
  void injectPlanCompletedListActivity(PlanCompletedListActivity activity);
}
