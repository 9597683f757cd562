/*
 * Declares one void method, injectLogPreviewActivity, taking a LogPreviewActivity.
 */
package jp.co.cymefen.presentation.activity;

public interface LogPreviewActivity_GeneratedInjector {
  void injectLogPreviewActivity(LogPreviewActivity logPreviewActivity);

}
