/*
 * Declares one method that injects dependencies into a DomoAggregationListFragment.
 */
package jp.co.cymefen.view.fragment;

public interface DomoAggregationListFragment_GeneratedInjector {
  void injectDomoAggregationListFragment(DomoAggregationListFragment domoAggregationListFragment);
}
