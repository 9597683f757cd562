/*
 * Interface with one void method that accepts a WebViewFragment.
 */
package jp.co.cymefen.presentation.fragment;

public interface WebViewFragment_GeneratedInjector {
    void injectWebViewFragment(WebViewFragment unused);
}
