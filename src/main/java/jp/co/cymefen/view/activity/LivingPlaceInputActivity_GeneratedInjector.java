/*
 * Declares one method, injectLivingPlaceInputActivity, taking the LivingPlaceInputActivity to
 * inject into.
 */
package jp.co.cymefen.view.activity;

public interface LivingPlaceInputActivity_GeneratedInjector {
  void injectLivingPlaceInputActivity(LivingPlaceInputActivity activity);
}
