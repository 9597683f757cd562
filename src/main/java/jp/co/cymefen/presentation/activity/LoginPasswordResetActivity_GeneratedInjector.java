/*
 * Declares one method that takes a LoginPasswordResetActivity to inject it.
 */
package jp.co.cymefen.presentation.activity;

public interface LoginPasswordResetActivity_GeneratedInjector {
  void injectLoginPasswordResetActivity(
      LoginPasswordResetActivity loginPasswordResetActivity);
}
