/*
 * Contract with one method accepting a MapboxFragment for member injection.
 */
package jp.co.cymefen.presentation.fragment;

public interface MapboxFragment_GeneratedInjector {
    void injectMapboxFragment(MapboxFragment mapboxFragment);
}
