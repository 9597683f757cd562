/*
 * Declares one method that receives a PlanEditExternalMemberDetailActivity whose fields are to be
 * filled.
 */
package jp.co.cymefen.presentation.activity;

public interface PlanEditExternalMemberDetailActivity_GeneratedInjector {
  void injectPlanEditExternalMemberDetailActivity(
      PlanEditExternalMemberDetailActivity planEditExternalMemberDetailActivity);
}
