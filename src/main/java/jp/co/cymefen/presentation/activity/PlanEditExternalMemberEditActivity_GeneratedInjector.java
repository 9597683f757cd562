/*
 * Declares one method that receives a PlanEditExternalMemberEditActivity whose fields are to be
 * filled.
 */
package jp.co.cymefen.presentation.activity;

public interface PlanEditExternalMemberEditActivity_GeneratedInjector {
  void injectPlanEditExternalMemberEditActivity(
      PlanEditExternalMemberEditActivity planEditExternalMemberEditActivity);
}
