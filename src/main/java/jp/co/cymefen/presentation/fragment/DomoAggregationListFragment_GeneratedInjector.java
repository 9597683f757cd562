/*
 * Declares a single method that accepts a DomoAggregationListFragment to inject into.
 */
package jp.co.cymefen.presentation.fragment;

public interface DomoAggregationListFragment_GeneratedInjector {
  void injectDomoAggregationListFragment(DomoAggregationListFragment domoAggregationListFragment);
}
