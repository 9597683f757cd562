/*
 * Declares a single void method that receives a PlanListFragment instance.
 */
package jp.co.cymefen.view.fragment;

public interface PlanListFragment_GeneratedInjector {
  void injectPlanListFragment(PlanListFragment planListFragment);
}
