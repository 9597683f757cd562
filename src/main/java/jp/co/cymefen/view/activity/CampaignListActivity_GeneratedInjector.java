/*
 * Declares the hook through which a CampaignListActivity receives its injected members.
 */
package jp.co.cymefen.view.activity;

public interface CampaignListActivity_GeneratedInjector {
    void injectCampaignListActivity(CampaignListActivity campaignListActivity);
}
