/*
 * Declares one method that injects dependencies into a CommunityListFragment.
 */
package jp.co.cymefen.view.fragment;

public interface CommunityListFragment_GeneratedInjector {
  void injectCommunityListFragment(CommunityListFragment communityListFragment);
}
