/*
 * Declares one method that takes a MemoMapActivity to inject it.
 */
package jp.co.cymefen.presentation.activity;

public interface MemoMapActivity_GeneratedInjector {
  void injectMemoMapActivity(MemoMapActivity memoMapActivity);
}
