/*
 * Component hook that fills the injected members of a NotificationListFragment.
 */
package jp.co.cymefen.view.fragment;

public interface NotificationListFragment_GeneratedInjector {
    void injectNotificationListFragment(NotificationListFragment notificationListFragment);
}
