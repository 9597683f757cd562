/*
 * Declares one void method that accepts a MessageListActivity argument.
 */
package jp.co.cymefen.presentation.activity;

public interface MessageListActivity_GeneratedInjector {
    void injectMessageListActivity(MessageListActivity messageListActivity);
}
