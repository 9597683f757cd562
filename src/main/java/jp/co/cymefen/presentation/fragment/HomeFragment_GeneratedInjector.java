/*
 * Declares the one method that injects dependencies into a HomeFragment.
 */
package jp.co.cymefen.presentation.fragment;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
