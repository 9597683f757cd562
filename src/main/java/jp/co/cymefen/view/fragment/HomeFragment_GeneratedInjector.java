/*
 * Injector contract that the fragment's component implements for HomeFragment.
 */
package jp.co.cymefen.view.fragment;

public interface HomeFragment_GeneratedInjector {

  void injectHomeFragment(HomeFragment homeFragment);
}
