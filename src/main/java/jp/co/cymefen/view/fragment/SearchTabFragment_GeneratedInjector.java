/*
 * Declares a single void method that takes a SearchTabFragment instance.
 */
package jp.co.cymefen.view.fragment;

public interface SearchTabFragment_GeneratedInjector {
  void injectSearchTabFragment(SearchTabFragment searchTabFragment);
}
