/*
 * Interface with one void method accepting a StoreFragment.
 */
package jp.co.cymefen.presentation.fragment;

public interface StoreFragment_GeneratedInjector {
    void injectStoreFragment(StoreFragment unused);
}
