/*
 * Declares one method, injectJournalDetailActivity, taking the JournalDetailActivity to inject
 * into.
 */
package jp.co.cymefen.view.activity;

public interface JournalDetailActivity_GeneratedInjector {
  void injectJournalDetailActivity(JournalDetailActivity activity);
}
