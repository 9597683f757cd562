/*
 * Declares the single call that injects dependencies into a HomeActivity instance.
 */
package jp.co.cymefen.view.activity;

public interface HomeActivity_GeneratedInjector {
   void injectHomeActivity(HomeActivity activity);
}
