/*
 * Declares a single method that accepts an ActivityListFragment to inject into.
 */
package jp.co.cymefen.presentation.fragment;

public interface ActivityListFragment_GeneratedInjector {
  void injectActivityListFragment(ActivityListFragment activityListFragment);
}
