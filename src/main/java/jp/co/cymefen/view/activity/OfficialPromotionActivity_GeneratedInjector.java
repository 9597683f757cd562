/*
 * Declares a single method taking an OfficialPromotionActivity to be injected.
 */
package jp.co.cymefen.view.activity;

public interface OfficialPromotionActivity_GeneratedInjector {
  void injectOfficialPromotionActivity(OfficialPromotionActivity officialPromotionActivity);
}
