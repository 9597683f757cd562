/*
 * Declares one method that takes a PlanEditExternalMemberDetailActivity for injection.
 */
package jp.co.cymefen.view.activity;

public interface PlanEditExternalMemberDetailActivity_GeneratedInjector {
  void injectPlanEditExternalMemberDetailActivity(PlanEditExternalMemberDetailActivity activity);
}
