/*
 * Single-method contract for injecting the members of a MapInfoFragment.
 */
package jp.co.cymefen.presentation.fragment;

public interface MapInfoFragment_GeneratedInjector {
    void injectMapInfoFragment(MapInfoFragment mapInfoFragment);
}
