/*
 * Declares one void method receiving a StartWithoutMapFragment.
 */
package jp.co.cymefen.presentation.fragment;

public interface StartWithoutMapFragment_GeneratedInjector {
    void injectStartWithoutMapFragment(StartWithoutMapFragment unused);
}
