/*
 * Declares one void method that receives a StoreSearchActivity for injection.
 */
package jp.co.cymefen.presentation.activity;

public interface StoreSearchActivity_GeneratedInjector {
  void injectStoreSearchActivity(StoreSearchActivity storeSearchActivity);
}
