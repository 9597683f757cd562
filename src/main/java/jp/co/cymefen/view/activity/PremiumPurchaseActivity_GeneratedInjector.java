/*
 * Declares the hook a component uses to fill a PremiumPurchaseActivity.
 */
package jp.co.cymefen.view.activity;

public interface PremiumPurchaseActivity_GeneratedInjector {
  void injectPremiumPurchaseActivity(PremiumPurchaseActivity premiumPurchaseActivity);
}
