/*
 * Declares a single void method accepting a SearchTabFragment.
 */
package jp.co.cymefen.presentation.fragment;

public interface SearchTabFragment_GeneratedInjector {
    void injectSearchTabFragment(SearchTabFragment unused);
}
