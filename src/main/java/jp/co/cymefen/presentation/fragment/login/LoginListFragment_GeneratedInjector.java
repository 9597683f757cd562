/*
 * Declares one void method that receives a LoginListFragment to act on.
 */
package jp.co.cymefen.presentation.fragment.login;

public interface LoginListFragment_GeneratedInjector {
  void injectLoginListFragment(LoginListFragment loginListFragment);
}
