/*
 * Declares one method by which a component injects a DeepLinkHandlerActivity.
 */
package jp.co.cymefen.view.activity;

public interface DeepLinkHandlerActivity_GeneratedInjector {
  void injectDeepLinkHandlerActivity(DeepLinkHandlerActivity deepLinkHandlerActivity);
}
