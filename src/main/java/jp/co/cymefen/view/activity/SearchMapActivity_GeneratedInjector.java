/*
 * Declares the one method that injects dependencies into a SearchMapActivity.
 */
package jp.co.cymefen.view.activity;

public interface SearchMapActivity_GeneratedInjector {
  void injectSearchMapActivity(SearchMapActivity searchMapActivity);
}
