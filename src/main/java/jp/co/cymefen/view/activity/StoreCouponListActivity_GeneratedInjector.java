/*
 * Declares one void method that takes a StoreCouponListActivity for field injection.
 */
package jp.co.cymefen.view.activity;

public interface StoreCouponListActivity_GeneratedInjector {
    void injectStoreCouponListActivity(StoreCouponListActivity storeCouponListActivity);
}
