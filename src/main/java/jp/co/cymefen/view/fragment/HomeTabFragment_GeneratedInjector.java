/*
 * Component hook that fills the injected members of a HomeTabFragment.
 */
package jp.co.cymefen.view.fragment;

public interface HomeTabFragment_GeneratedInjector {
    void injectHomeTabFragment(HomeTabFragment homeTabFragment);
}
