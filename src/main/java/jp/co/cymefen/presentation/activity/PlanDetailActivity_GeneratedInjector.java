/*
 * Declares a single void method whose only argument is a PlanDetailActivity.
 */
package jp.co.cymefen.presentation.activity;

public interface PlanDetailActivity_GeneratedInjector {
    void injectPlanDetailActivity(PlanDetailActivity planDetailActivity);
}
