/*
 * Declares a single entry point that fills the injected members of a LogPreviewActivity.
 */
package jp.co.cymefen.view.activity;

public interface LogPreviewActivity_GeneratedInjector {
  void injectLogPreviewActivity(LogPreviewActivity logPreviewActivity);
}
