/*
 * Declares a single method that accepts a CampaignListFragment to inject into.
 */
package jp.co.cymefen.presentation.fragment;

public interface CampaignListFragment_GeneratedInjector {
  void injectCampaignListFragment(CampaignListFragment campaignListFragment);
}
