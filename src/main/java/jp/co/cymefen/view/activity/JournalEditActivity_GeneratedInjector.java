/*
 * Declares one method, injectJournalEditActivity, taking the JournalEditActivity to inject into.
 */
package jp.co.cymefen.view.activity;

public interface JournalEditActivity_GeneratedInjector {
  void injectJournalEditActivity(JournalEditActivity activity);
}
