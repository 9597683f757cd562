/*
 * Declares one method that takes a MapDetailActivity to inject it.
 */
package jp.co.cymefen.presentation.activity;

public interface MapDetailActivity_GeneratedInjector {
  void injectMapDetailActivity(MapDetailActivity mapDetailActivity);
}
