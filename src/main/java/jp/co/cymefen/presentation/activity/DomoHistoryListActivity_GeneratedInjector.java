/*
 * Declares one inject method for a DomoHistoryListActivity, whose body each implementing class
 * supplies.
 */
package jp.co.cymefen.presentation.activity;

public interface DomoHistoryListActivity_GeneratedInjector {
  void injectDomoHistoryListActivity(DomoHistoryListActivity domoHistoryListActivity);
}
