/*
 * Declares a single void method that takes an OfficialPromotionListFragment instance.
 */
package jp.co.cymefen.view.fragment;

public interface OfficialPromotionListFragment_GeneratedInjector {
  void injectOfficialPromotionListFragment(OfficialPromotionListFragment officialPromotionListFragment);
}
