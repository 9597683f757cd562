/*
 * Declares one method that injects dependencies into a CampaignListFragment.
 */
package jp.co.cymefen.view.fragment;

public interface CampaignListFragment_GeneratedInjector {
  void injectCampaignListFragment(CampaignListFragment campaignListFragment);
}
