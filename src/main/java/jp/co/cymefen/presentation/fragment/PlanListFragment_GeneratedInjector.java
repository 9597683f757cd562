/*
 * Interface with one void method that receives a PlanListFragment.
 */
package jp.co.cymefen.presentation.fragment;

public interface PlanListFragment_GeneratedInjector {
    void injectPlanListFragment(PlanListFragment unused);
}
