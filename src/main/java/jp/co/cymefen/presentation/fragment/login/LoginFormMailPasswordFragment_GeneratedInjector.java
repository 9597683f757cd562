/*
 * Declares one void method that receives a LoginFormMailPasswordFragment to act on.
 */
package jp.co.cymefen.presentation.fragment.login;

public interface LoginFormMailPasswordFragment_GeneratedInjector {
  void injectLoginFormMailPasswordFragment(LoginFormMailPasswordFragment loginFormMailPasswordFragment);
}
