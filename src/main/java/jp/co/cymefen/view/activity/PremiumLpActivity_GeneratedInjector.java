/*
 * Declares the hook a component uses to fill a PremiumLpActivity.
 */
package jp.co.cymefen.view.activity;

public interface PremiumLpActivity_GeneratedInjector {
  void injectPremiumLpActivity(PremiumLpActivity premiumLpActivity);
}
