/*
 * Declares one method that takes a PlanEditExternalMemberEditActivity for injection.
 */
package jp.co.cymefen.view.activity;

public interface PlanEditExternalMemberEditActivity_GeneratedInjector {
  void injectPlanEditExternalMemberEditActivity(PlanEditExternalMemberEditActivity activity);
}
