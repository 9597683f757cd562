/*
 * Declares a single void method that takes a PlanEditMapChangeFragment instance.
 */
package jp.co.cymefen.view.fragment;

public interface PlanEditMapChangeFragment_GeneratedInjector {
  void injectPlanEditMapChangeFragment(PlanEditMapChangeFragment planEditMapChangeFragment);
}
