/*
 * Declares a single void method taking an APiErrorHandlingActivity, for implementers.
 */
package jp.co.cymefen.presentation.activity;

public interface APiErrorHandlingActivity_GeneratedInjector {
    void injectAPiErrorHandlingActivity(APiErrorHandlingActivity aPiErrorHandlingActivity);
}
