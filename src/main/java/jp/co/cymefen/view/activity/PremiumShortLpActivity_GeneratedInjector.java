/*
 * Declares the one method that injects dependencies into a PremiumShortLpActivity.
 */
package jp.co.cymefen.view.activity;

public interface PremiumShortLpActivity_GeneratedInjector {
  void injectPremiumShortLpActivity(PremiumShortLpActivity premiumShortLpActivity);
}
