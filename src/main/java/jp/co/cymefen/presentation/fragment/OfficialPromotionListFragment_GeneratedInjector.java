/*
 * Single-method contract for injecting an OfficialPromotionListFragment's members.
 */
package jp.co.cymefen.presentation.fragment;

public interface OfficialPromotionListFragment_GeneratedInjector {
    void injectOfficialPromotionListFragment(OfficialPromotionListFragment officialPromotionListFragment);
}
