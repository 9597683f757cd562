/*
 * Declares the hook a component uses to fill a PremiumBoostLpWebViewActivity.
 */
package jp.co.cymefen.view.activity;

public interface PremiumBoostLpWebViewActivity_GeneratedInjector {
  void injectPremiumBoostLpWebViewActivity(
      PremiumBoostLpWebViewActivity premiumBoostLpWebViewActivity);
}
