/*
 * Component hook that fills the injected members of a JournalListFragment.
 */
package jp.co.cymefen.view.fragment;

public interface JournalListFragment_GeneratedInjector {
    void injectJournalListFragment(JournalListFragment journalListFragment);
}
