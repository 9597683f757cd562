/*
 * Declares one void method, injectLivingPlaceInputActivity, taking a LivingPlaceInputActivity.
 */
package jp.co.cymefen.presentation.activity;

public interface LivingPlaceInputActivity_GeneratedInjector {
  void injectLivingPlaceInputActivity(LivingPlaceInputActivity livingPlaceInputActivity);

}
