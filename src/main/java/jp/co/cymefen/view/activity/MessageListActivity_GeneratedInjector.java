/*
 * Declares one method that accepts a MessageListActivity for injection.
 */
package jp.co.cymefen.view.activity;

public interface MessageListActivity_GeneratedInjector {
  void injectMessageListActivity(MessageListActivity messageListActivity);
}
