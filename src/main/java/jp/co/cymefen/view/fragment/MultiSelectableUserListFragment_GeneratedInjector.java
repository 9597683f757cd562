/*
 * Component hook that fills the injected members of a MultiSelectableUserListFragment.
 */
package jp.co.cymefen.view.fragment;

public interface MultiSelectableUserListFragment_GeneratedInjector {
    void injectMultiSelectableUserListFragment(MultiSelectableUserListFragment multiSelectableUserListFragment);
}
