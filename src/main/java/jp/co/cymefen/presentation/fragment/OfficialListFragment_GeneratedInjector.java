/*
 * Declares one method that receives an OfficialListFragment for member injection.
 */
package jp.co.cymefen.presentation.fragment;

public interface OfficialListFragment_GeneratedInjector {
    void injectOfficialListFragment(OfficialListFragment officialListFragment);
}
