/*
 * Declares a single method that accepts a CommunityListFragment to inject into.
 */
package jp.co.cymefen.presentation.fragment;

public interface CommunityListFragment_GeneratedInjector {
  void injectCommunityListFragment(CommunityListFragment communityListFragment);
}
