/*
 * Declares one method that takes a MountainListFragment for member injection.
 */
package jp.co.cymefen.presentation.fragment;

public interface MountainListFragment_GeneratedInjector {
    void injectMountainListFragment(MountainListFragment mountainListFragment);
}
