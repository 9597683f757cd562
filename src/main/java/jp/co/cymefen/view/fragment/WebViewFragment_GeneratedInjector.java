/*
 * Declares the component method that injects a WebViewFragment's fields.
 */
package jp.co.cymefen.view.fragment;

public interface WebViewFragment_GeneratedInjector {
    void injectWebViewFragment(WebViewFragment webViewFragment);
}
