/*
 * Declares the hook a component uses to fill a PremiumBoostLpActivity.
 */
package jp.co.cymefen.view.activity;

public interface PremiumBoostLpActivity_GeneratedInjector {
  void injectPremiumBoostLpActivity(PremiumBoostLpActivity premiumBoostLpActivity);
}
