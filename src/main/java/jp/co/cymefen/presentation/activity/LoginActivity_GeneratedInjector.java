/*
 * Declares one method that takes a LoginActivity to inject it.
 */
package jp.co.cymefen.presentation.activity;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
