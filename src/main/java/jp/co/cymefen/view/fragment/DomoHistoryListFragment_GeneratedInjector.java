/*
 * Declares one method that injects dependencies into a DomoHistoryListFragment.
 */
package jp.co.cymefen.view.fragment;

public interface DomoHistoryListFragment_GeneratedInjector {
  void injectDomoHistoryListFragment(DomoHistoryListFragment domoHistoryListFragment);
}
