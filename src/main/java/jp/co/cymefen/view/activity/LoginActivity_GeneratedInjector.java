/*
 * Declares a single entry point that fills the injected members of a LoginActivity.
 */
package jp.co.cymefen.view.activity;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
