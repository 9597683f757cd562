/*
 * Declares one void method, injectJournalDetailActivity, taking a JournalDetailActivity.
 */
package jp.co.cymefen.presentation.activity;

public interface JournalDetailActivity_GeneratedInjector {
  void injectJournalDetailActivity(JournalDetailActivity journalDetailActivity);

}
