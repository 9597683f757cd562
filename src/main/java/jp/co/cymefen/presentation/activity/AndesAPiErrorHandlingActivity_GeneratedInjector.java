/*
 * Declares the call that fills an AndesAPiErrorHandlingActivity's injected fields from a
 * component.
 */
package jp.co.cymefen.presentation.activity;

public interface AndesAPiErrorHandlingActivity_GeneratedInjector {
  void injectAndesAPiErrorHandlingActivity(AndesAPiErrorHandlingActivity andesAPiErrorHandlingActivity);
}
