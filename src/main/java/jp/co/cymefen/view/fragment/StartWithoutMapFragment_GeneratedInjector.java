/*
 * Declares a single void method that takes a StartWithoutMapFragment instance.
 */
package jp.co.cymefen.view.fragment;

public interface StartWithoutMapFragment_GeneratedInjector {
  void injectStartWithoutMapFragment(StartWithoutMapFragment startWithoutMapFragment);
}
