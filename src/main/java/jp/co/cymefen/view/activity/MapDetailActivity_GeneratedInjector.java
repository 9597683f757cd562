/*
 * Declares a single entry point that fills the injected members of a MapDetailActivity.
 */
package jp.co.cymefen.view.activity;

public interface MapDetailActivity_GeneratedInjector {
  void injectMapDetailActivity(MapDetailActivity mapDetailActivity);
}
