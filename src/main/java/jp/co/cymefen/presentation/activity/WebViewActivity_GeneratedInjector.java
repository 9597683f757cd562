/*
 * Declares a single method that accepts a WebViewActivity to inject into.
 */
package jp.co.cymefen.presentation.activity;

public interface WebViewActivity_GeneratedInjector {
  void injectWebViewActivity(WebViewActivity webViewActivity);
}
