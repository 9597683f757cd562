/*
 * Declares one method that receives a JournalListFragment to inject its members.
 */
package jp.co.cymefen.presentation.fragment;

public interface JournalListFragment_GeneratedInjector {
    void injectJournalListFragment(JournalListFragment journalListFragment);
}
