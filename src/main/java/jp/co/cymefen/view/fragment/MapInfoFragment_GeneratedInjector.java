/*
 * Component hook that fills the injected members of a MapInfoFragment.
 */
package jp.co.cymefen.view.fragment;

public interface MapInfoFragment_GeneratedInjector {
    void injectMapInfoFragment(MapInfoFragment mapInfoFragment);
}
