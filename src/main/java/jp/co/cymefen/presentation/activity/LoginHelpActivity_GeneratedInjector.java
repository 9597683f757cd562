/*
 * Interface the generated component is cast to so that Hilt_LoginHelpActivity can inject its
 * members.
 */
package jp.co.cymefen.presentation.activity;

public interface LoginHelpActivity_GeneratedInjector {
  void injectLoginHelpActivity(LoginHelpActivity loginHelpActivity);
}
