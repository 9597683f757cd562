/*
 * Declares one method through which a component injects a DomoHistoryListActivity.
 */
package jp.co.cymefen.view.activity;

public interface DomoHistoryListActivity_GeneratedInjector {
  void injectDomoHistoryListActivity(DomoHistoryListActivity domoHistoryListActivity);
}
