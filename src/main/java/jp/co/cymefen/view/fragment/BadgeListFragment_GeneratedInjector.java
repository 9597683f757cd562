/*
 * Declares one method that injects dependencies into a BadgeListFragment.
 */
package jp.co.cymefen.view.fragment;

public interface BadgeListFragment_GeneratedInjector {
  void injectBadgeListFragment(BadgeListFragment badgeListFragment);
}
