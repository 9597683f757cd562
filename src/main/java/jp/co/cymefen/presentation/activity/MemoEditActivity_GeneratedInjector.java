/*
 * Declares one method that takes a MemoEditActivity to inject it.
 */
package jp.co.cymefen.presentation.activity;

public interface MemoEditActivity_GeneratedInjector {
  void injectMemoEditActivity(MemoEditActivity memoEditActivity);
}
