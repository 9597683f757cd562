/*
 * Declares one method that takes a PlanEditCheckpointActivity for injection.
 */
package jp.co.cymefen.view.activity;

public interface PlanEditCheckpointActivity_GeneratedInjector {
  void injectPlanEditCheckpointActivity(PlanEditCheckpointActivity activity);
}
