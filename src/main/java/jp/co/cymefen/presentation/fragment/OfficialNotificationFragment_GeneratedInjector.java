/*
 * Declares one method that injects dependencies into a given OfficialNotificationFragment.
 */
package jp.co.cymefen.presentation.fragment;

public interface OfficialNotificationFragment_GeneratedInjector {
  void injectOfficialNotificationFragment(OfficialNotificationFragment officialNotificationFragment);
}
