/*
 * Declares one method that receives a MountainInfoFragment for member injection.
 */
package jp.co.cymefen.presentation.fragment;

public interface MountainInfoFragment_GeneratedInjector {
    void injectMountainInfoFragment(MountainInfoFragment mountainInfoFragment);
}
