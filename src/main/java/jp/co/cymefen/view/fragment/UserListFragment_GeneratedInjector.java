/*
 * Declares the component method that injects a UserListFragment's fields.
 */
package jp.co.cymefen.view.fragment;

public interface UserListFragment_GeneratedInjector {
    void injectUserListFragment(UserListFragment userListFragment);
}
