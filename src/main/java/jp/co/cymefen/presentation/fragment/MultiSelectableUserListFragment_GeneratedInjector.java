/*
 * Single-method contract for injecting a MultiSelectableUserListFragment's members.
 */
package jp.co.cymefen.presentation.fragment;

public interface MultiSelectableUserListFragment_GeneratedInjector {
    void injectMultiSelectableUserListFragment(MultiSelectableUserListFragment multiSelectableUserListFragment);
}
