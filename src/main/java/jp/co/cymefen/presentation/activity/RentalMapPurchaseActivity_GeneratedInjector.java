/*
 * Declares one method that accepts a RentalMapPurchaseActivity to inject into.
 */
package jp.co.cymefen.presentation.activity;

public interface RentalMapPurchaseActivity_GeneratedInjector {
  void injectRentalMapPurchaseActivity(RentalMapPurchaseActivity rentalMapPurchaseActivity);
}
