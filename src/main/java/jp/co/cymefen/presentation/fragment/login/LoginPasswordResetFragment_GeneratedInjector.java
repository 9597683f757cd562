/*
 * Declares one void method that receives a LoginPasswordResetFragment to act on.
 */
package jp.co.cymefen.presentation.fragment.login;

public interface LoginPasswordResetFragment_GeneratedInjector {
  void injectLoginPasswordResetFragment(LoginPasswordResetFragment loginPasswordResetFragment);
}
