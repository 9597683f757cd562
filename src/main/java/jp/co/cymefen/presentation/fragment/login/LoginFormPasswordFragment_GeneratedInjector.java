/*
 * Interface the generated component is cast to so that LoginFormPasswordFragment gets its members
 * injected.
 */
package jp.co.cymefen.presentation.fragment.login;

public interface LoginFormPasswordFragment_GeneratedInjector {
  void injectLoginFormPasswordFragment(LoginFormPasswordFragment loginFormPasswordFragment);
}
