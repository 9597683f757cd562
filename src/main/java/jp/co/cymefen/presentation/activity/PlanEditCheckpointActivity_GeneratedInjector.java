/*
 * Declares one method that receives a PlanEditCheckpointActivity whose fields are to be filled.
 */
package jp.co.cymefen.presentation.activity;

public interface PlanEditCheckpointActivity_GeneratedInjector {
  void injectPlanEditCheckpointActivity(PlanEditCheckpointActivity planEditCheckpointActivity);
}
