/*
 * Declares a single entry point that fills the injected members of a LoginPasswordResetActivity.
 */
package jp.co.cymefen.view.activity;

public interface LoginPasswordResetActivity_GeneratedInjector {
  void injectLoginPasswordResetActivity(LoginPasswordResetActivity loginPasswordResetActivity);
}
