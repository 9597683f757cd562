/*
 * Hilt component interface that injects the fields of a LoginListFragment.
 */
package jp.co.cymefen.view.fragment.login;

public interface LoginListFragment_GeneratedInjector {
    void injectLoginListFragment(LoginListFragment loginListFragment);
}
