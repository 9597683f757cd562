/*
 * Interface with one void method that accepts an OtherTrackListFragment.
 */
package jp.co.cymefen.presentation.fragment;

public interface OtherTrackListFragment_GeneratedInjector {
    void injectOtherTrackListFragment(OtherTrackListFragment unused);
}
