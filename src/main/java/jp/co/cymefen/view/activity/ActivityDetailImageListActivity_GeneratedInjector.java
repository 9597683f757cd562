/*
 * Declares a single void method that receives an ActivityDetailImageListActivity for injection.
 */
package jp.co.cymefen.view.activity;

public interface ActivityDetailImageListActivity_GeneratedInjector {
  void injectActivityDetailImageListActivity(
      ActivityDetailImageListActivity activityDetailImageListActivity);
}
