/*
 * Declares the single method that injects dependencies into a RescueSupportServiceSelectActivity
 * instance.
 */
package jp.co.cymefen.view.activity;

public interface RescueSupportServiceSelectActivity_GeneratedInjector {
  void injectRescueSupportServiceSelectActivity(
      RescueSupportServiceSelectActivity rescueSupportServiceSelectActivity);
}
