/*
 * Declares one void method that accepts a PlanCompletedListActivity argument.
 */
package jp.co.cymefen.presentation.activity;

public interface PlanCompletedListActivity_GeneratedInjector {
    void injectPlanCompletedListActivity(PlanCompletedListActivity planCompletedListActivity);
}
