/*
 * Hook a component implements to inject a GroupLocationSharingActivity.
 */
package jp.co.cymefen.view.activity;

public interface GroupLocationSharingActivity_GeneratedInjector {
  void injectGroupLocationSharingActivity(GroupLocationSharingActivity groupLocationSharingActivity);
}
