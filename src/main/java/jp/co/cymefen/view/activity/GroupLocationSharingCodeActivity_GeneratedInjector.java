/*
 * Injection method a component provides for GroupLocationSharingCodeActivity.
 */
package jp.co.cymefen.view.activity;

public interface GroupLocationSharingCodeActivity_GeneratedInjector {
  void injectGroupLocationSharingCodeActivity(GroupLocationSharingCodeActivity groupLocationSharingCodeActivity);
}
