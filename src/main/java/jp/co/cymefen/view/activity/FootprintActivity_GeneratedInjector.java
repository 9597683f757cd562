/*
 * Single method a Dagger component implements to inject a FootprintActivity.
 */
package jp.co.cymefen.view.activity;

public interface FootprintActivity_GeneratedInjector {
  void injectFootprintActivity(FootprintActivity footprintActivity);
}
