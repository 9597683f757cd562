/*
 * Interface the generated component is cast to so that LoginFormNickNameFragment gets its members
 * injected.
 */
package jp.co.cymefen.presentation.fragment.login;

public interface LoginFormNickNameFragment_GeneratedInjector {
  void injectLoginFormNickNameFragment(LoginFormNickNameFragment loginFormNickNameFragment);
}
