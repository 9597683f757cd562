/*
 * Declares one void method, injectJournalListActivity, taking a JournalListActivity.
 */
package jp.co.cymefen.presentation.activity;

public interface JournalListActivity_GeneratedInjector {
  void injectJournalListActivity(JournalListActivity journalListActivity);

}
