/*
 * Declares a single void method receiving a UserListFragment.
 */
package jp.co.cymefen.presentation.fragment;

public interface UserListFragment_GeneratedInjector {
    void injectUserListFragment(UserListFragment unused);
}
