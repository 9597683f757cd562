/*
 * Declares one void method, injectJournalEditActivity, taking a JournalEditActivity.
 */
package jp.co.cymefen.presentation.activity;

public interface JournalEditActivity_GeneratedInjector {
  void injectJournalEditActivity(JournalEditActivity journalEditActivity);

}
