/*
 * Component hook that fills the injected members of a MountainInfoFragment.
 */
package jp.co.cymefen.view.fragment;

public interface MountainInfoFragment_GeneratedInjector {
    void injectMountainInfoFragment(MountainInfoFragment mountainInfoFragment);
}
