/*
 * Declares one method that takes a MemoListActivity to inject into.
 */
package jp.co.cymefen.view.activity;

public interface MemoListActivity_GeneratedInjector {
  void injectMemoListActivity(MemoListActivity memoListActivity);
}
