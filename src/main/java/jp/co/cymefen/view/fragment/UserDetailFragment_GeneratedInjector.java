/*
 * Declares the component method that injects a UserDetailFragment's fields.
 */
package jp.co.cymefen.view.fragment;

public interface UserDetailFragment_GeneratedInjector {
    void injectUserDetailFragment(UserDetailFragment userDetailFragment);
}
