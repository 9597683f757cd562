/*
 * Declares one method that receives a NotificationListFragment for injection.
 */
package jp.co.cymefen.presentation.fragment;

public interface NotificationListFragment_GeneratedInjector {
    void injectNotificationListFragment(NotificationListFragment notificationListFragment);
}
