/*
 * Declares one method that accepts a SearchMapActivity to inject into.
 */
package jp.co.cymefen.presentation.activity;

public interface SearchMapActivity_GeneratedInjector {
  void injectSearchMapActivity(SearchMapActivity searchMapActivity);
}
