/*
 * Declares one method, injectJournalListActivity, taking the JournalListActivity to inject into.
 */
package jp.co.cymefen.view.activity;

public interface JournalListActivity_GeneratedInjector {
  void injectJournalListActivity(JournalListActivity activity);
}
