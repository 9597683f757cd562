/*
 * Declares a single void method whose only argument is a MessageDetailActivity.
 */
package jp.co.cymefen.presentation.activity;

public interface MessageDetailActivity_GeneratedInjector {
    void injectMessageDetailActivity(MessageDetailActivity messageDetailActivity);
}
