package jp.co.cymefen.view.activity;

/**
 * Implemented by Hilt's activity component to inject a PlanEditCymefenMemberActivity.
 */
public interface PlanEditCymefenMemberActivity_GeneratedInjector {
  void injectPlanEditCymefenMemberActivity(PlanEditCymefenMemberActivity planEditCymefenMemberActivity);
}
