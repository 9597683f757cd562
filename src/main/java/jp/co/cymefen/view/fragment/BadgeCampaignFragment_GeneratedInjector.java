/*
 * Declares one method that injects dependencies into a BadgeCampaignFragment.
 */
package jp.co.cymefen.view.fragment;

public interface BadgeCampaignFragment_GeneratedInjector {
  void injectBadgeCampaignFragment(BadgeCampaignFragment badgeCampaignFragment);
}
