/*
 * Declares a single method that accepts a DomoHistoryListFragment to inject into.
 */
package jp.co.cymefen.presentation.fragment;

public interface DomoHistoryListFragment_GeneratedInjector {
  void injectDomoHistoryListFragment(DomoHistoryListFragment domoHistoryListFragment);
}
