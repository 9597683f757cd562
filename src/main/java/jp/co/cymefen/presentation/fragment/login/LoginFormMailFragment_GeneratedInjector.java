/*
 * Interface the generated component is cast to so that LoginFormMailFragment gets its members
 * injected.
 */
package jp.co.cymefen.presentation.fragment.login;

public interface LoginFormMailFragment_GeneratedInjector {
  void injectLoginFormMailFragment(LoginFormMailFragment loginFormMailFragment);
}
