package jp.co.cymefen.view.activity;

/**
 * Declares one method that injects fields into a WebViewActivity.
 */
public interface WebViewActivity_GeneratedInjector {
  void injectWebViewActivity(WebViewActivity webViewActivity);
}
