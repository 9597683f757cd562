/*
 * Declares one void method that receives a StoreCouponListActivity for injection.
 */
package jp.co.cymefen.presentation.activity;

public interface StoreCouponListActivity_GeneratedInjector {
  void injectStoreCouponListActivity(StoreCouponListActivity storeCouponListActivity);
}
