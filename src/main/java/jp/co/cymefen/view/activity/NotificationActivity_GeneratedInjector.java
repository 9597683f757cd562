/*
 * Declares one method that accepts a NotificationActivity for injection.
 */
package jp.co.cymefen.view.activity;

public interface NotificationActivity_GeneratedInjector {
  void injectNotificationActivity(NotificationActivity notificationActivity);
}
