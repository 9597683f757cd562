/*
 * Declares one method that injects dependencies into an ActivityListFragment.
 */
package jp.co.cymefen.view.fragment;

public interface ActivityListFragment_GeneratedInjector {
  void injectActivityListFragment(ActivityListFragment activityListFragment);
}
