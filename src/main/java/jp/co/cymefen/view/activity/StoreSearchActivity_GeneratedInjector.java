/*
 * Declares one void method that takes a StoreSearchActivity for field injection.
 */
package jp.co.cymefen.view.activity;

public interface StoreSearchActivity_GeneratedInjector {
    void injectStoreSearchActivity(StoreSearchActivity storeSearchActivity);
}
