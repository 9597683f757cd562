/*
 * Component hook that fills the injected members of a MountainListFragment.
 */
package jp.co.cymefen.view.fragment;

public interface MountainListFragment_GeneratedInjector {
    void injectMountainListFragment(MountainListFragment mountainListFragment);
}
