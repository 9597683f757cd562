/*
 * Declares the one method that injects dependencies into a HomeTabFragment.
 */
package jp.co.cymefen.presentation.fragment;

public interface HomeTabFragment_GeneratedInjector {
  void injectHomeTabFragment(HomeTabFragment homeTabFragment);
}
