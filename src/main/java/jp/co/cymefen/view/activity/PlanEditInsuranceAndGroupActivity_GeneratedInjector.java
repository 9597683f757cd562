/*
 * Declares the single call a component implements to inject a PlanEditInsuranceAndGroupActivity.
 */
package jp.co.cymefen.view.activity;

public interface PlanEditInsuranceAndGroupActivity_GeneratedInjector {
    void injectPlanEditInsuranceAndGroupActivity(PlanEditInsuranceAndGroupActivity activity);
}
