/*
 * Declares a single void method that takes a StoreFragment instance.
 */
package jp.co.cymefen.view.fragment;

public interface StoreFragment_GeneratedInjector {
  void injectStoreFragment(StoreFragment storeFragment);
}
