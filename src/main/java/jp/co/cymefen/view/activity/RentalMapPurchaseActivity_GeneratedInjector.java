/*
 * Declares the one method that injects dependencies into a RentalMapPurchaseActivity.
 */
package jp.co.cymefen.view.activity;

public interface RentalMapPurchaseActivity_GeneratedInjector {
  void injectRentalMapPurchaseActivity(RentalMapPurchaseActivity rentalMapPurchaseActivity);
}
