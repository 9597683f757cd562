/*
 * Declares a single method that accepts a MessageDetailActivity to inject.
 */
package jp.co.cymefen.view.activity;

public interface MessageDetailActivity_GeneratedInjector {
  void injectMessageDetailActivity(MessageDetailActivity messageDetailActivity);
}
