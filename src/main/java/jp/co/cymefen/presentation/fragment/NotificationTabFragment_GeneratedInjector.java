/*
 * Declares one method that takes a NotificationTabFragment for member injection.
 */
package jp.co.cymefen.presentation.fragment;

public interface NotificationTabFragment_GeneratedInjector {
    void injectNotificationTabFragment(NotificationTabFragment notificationTabFragment);
}
