/*
 * Component hook that fills the injected members of a MapListFragment.
 */
package jp.co.cymefen.view.fragment;

public interface MapListFragment_GeneratedInjector {
    void injectMapListFragment(MapListFragment mapListFragment);
}
