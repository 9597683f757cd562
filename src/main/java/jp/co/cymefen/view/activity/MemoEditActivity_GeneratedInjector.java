/*
 * Declares a single entry point that fills the injected members of a MemoEditActivity.
 */
package jp.co.cymefen.view.activity;

public interface MemoEditActivity_GeneratedInjector {
  void injectMemoEditActivity(MemoEditActivity memoEditActivity);
}
