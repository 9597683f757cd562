/*
 * Component hook that fills the injected members of a MapboxFragment.
 */
package jp.co.cymefen.view.fragment;

public interface MapboxFragment_GeneratedInjector {
    void injectMapboxFragment(MapboxFragment mapboxFragment);
}
