/*
 * Hilt component interface that injects the fields of a LoginFormMailPasswordFragment.
 */
package jp.co.cymefen.view.fragment.login;

public interface LoginFormMailPasswordFragment_GeneratedInjector {
    void injectLoginFormMailPasswordFragment(LoginFormMailPasswordFragment loginFormMailPasswordFragment);
}
