/*
 * Component hook that fills the injected members of an OfficialListFragment.
 */
package jp.co.cymefen.view.fragment;

public interface OfficialListFragment_GeneratedInjector {
    void injectOfficialListFragment(OfficialListFragment officialListFragment);
}
