/*
 * Declares one void method taking a PlanEditMapChangeFragment.
 */
package jp.co.cymefen.presentation.fragment;

public interface PlanEditMapChangeFragment_GeneratedInjector {
    void injectPlanEditMapChangeFragment(PlanEditMapChangeFragment unused);
}
