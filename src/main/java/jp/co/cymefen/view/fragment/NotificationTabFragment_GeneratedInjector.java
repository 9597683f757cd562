/*
 * Component hook that fills the injected members of a NotificationTabFragment.
 */
package jp.co.cymefen.view.fragment;

public interface NotificationTabFragment_GeneratedInjector {
    void injectNotificationTabFragment(NotificationTabFragment notificationTabFragment);
}
