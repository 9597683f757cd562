/*
 * Interface with one void method taking a UserDetailFragment.
 */
package jp.co.cymefen.presentation.fragment;

public interface UserDetailFragment_GeneratedInjector {
    void injectUserDetailFragment(UserDetailFragment unused);
}
