/*
 * Declares a single void method that takes an APiErrorHandlingActivity to inject.
 */
package jp.co.cymefen.view.activity;

public interface APiErrorHandlingActivity_GeneratedInjector {
  void injectAPiErrorHandlingActivity(APiErrorHandlingActivity aPiErrorHandlingActivity);
}
