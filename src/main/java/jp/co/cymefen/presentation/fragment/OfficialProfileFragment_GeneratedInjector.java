/*
 * Declares one method that injects dependencies into a given OfficialProfileFragment.
 */
package jp.co.cymefen.presentation.fragment;

public interface OfficialProfileFragment_GeneratedInjector {
  void injectOfficialProfileFragment(OfficialProfileFragment officialProfileFragment);
}
