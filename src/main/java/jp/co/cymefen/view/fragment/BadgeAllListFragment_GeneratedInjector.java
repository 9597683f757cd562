/*
 * Declares one method that injects dependencies into a BadgeAllListFragment.
 */
package jp.co.cymefen.view.fragment;

public interface BadgeAllListFragment_GeneratedInjector {
  void injectBadgeAllListFragment(BadgeAllListFragment badgeAllListFragment);
}
