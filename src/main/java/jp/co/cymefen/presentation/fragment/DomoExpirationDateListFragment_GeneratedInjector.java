/*
 * Declares a single method that accepts a DomoExpirationDateListFragment to inject into.
 */
package jp.co.cymefen.presentation.fragment;

public interface DomoExpirationDateListFragment_GeneratedInjector {
  void injectDomoExpirationDateListFragment(
      DomoExpirationDateListFragment domoExpirationDateListFragment);
}
