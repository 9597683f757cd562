/*
 * Declares one method that takes a CampaignListActivity for injection.
 */
package jp.co.cymefen.presentation.activity;

public interface CampaignListActivity_GeneratedInjector {
  void injectCampaignListActivity(CampaignListActivity campaignListActivity);
}
