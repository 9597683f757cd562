/*
 * Declares a single void method whose only argument is an OfficialPromotionActivity.
 */
package jp.co.cymefen.presentation.activity;

public interface OfficialPromotionActivity_GeneratedInjector {
    void injectOfficialPromotionActivity(OfficialPromotionActivity officialPromotionActivity);
}
