/*
 * Declares one void method that takes an ActivityDetailActivity to inject into.
 */
package jp.co.cymefen.view.activity;

public interface ActivityDetailActivity_GeneratedInjector {
  void injectActivityDetailActivity(ActivityDetailActivity activityDetailActivity);
}
