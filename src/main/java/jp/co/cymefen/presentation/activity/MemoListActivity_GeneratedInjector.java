/*
 * Declares one method that takes a MemoListActivity to inject it.
 */
package jp.co.cymefen.presentation.activity;

public interface MemoListActivity_GeneratedInjector {
  void injectMemoListActivity(MemoListActivity memoListActivity);
}
