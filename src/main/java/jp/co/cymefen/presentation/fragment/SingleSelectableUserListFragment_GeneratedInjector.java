/*
 * Interface with one void method that takes a SingleSelectableUserListFragment.
 */
package jp.co.cymefen.presentation.fragment;

public interface SingleSelectableUserListFragment_GeneratedInjector {
    void injectSingleSelectableUserListFragment(SingleSelectableUserListFragment unused);
}
