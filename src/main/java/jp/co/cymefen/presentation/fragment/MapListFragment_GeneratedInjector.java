/*
 * Declares one injection method that takes a MapListFragment instance.
 */
package jp.co.cymefen.presentation.fragment;

public interface MapListFragment_GeneratedInjector {
    void injectMapListFragment(MapListFragment mapListFragment);
}
