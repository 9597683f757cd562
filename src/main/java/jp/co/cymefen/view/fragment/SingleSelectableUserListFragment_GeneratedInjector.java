/*
 * Declares a single void method that receives a SingleSelectableUserListFragment instance.
 */
package jp.co.cymefen.view.fragment;

public interface SingleSelectableUserListFragment_GeneratedInjector {
  void injectSingleSelectableUserListFragment(SingleSelectableUserListFragment singleSelectableUserListFragment);
}
