/*
 * Component hook that fills a GroupLocationSharingJoinActivity's injected fields.
 */
package jp.co.cymefen.view.activity;

public interface GroupLocationSharingJoinActivity_GeneratedInjector {
  void injectGroupLocationSharingJoinActivity(
      GroupLocationSharingJoinActivity groupLocationSharingJoinActivity);
}
