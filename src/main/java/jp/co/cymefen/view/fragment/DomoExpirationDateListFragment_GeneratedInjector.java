/*
 * Declares one method that injects dependencies into a DomoExpirationDateListFragment.
 */
package jp.co.cymefen.view.fragment;

public interface DomoExpirationDateListFragment_GeneratedInjector {
  void injectDomoExpirationDateListFragment(
      DomoExpirationDateListFragment domoExpirationDateListFragment);
}
