/*
 * Declares a single entry point that accepts a MemoMapActivity for member injection.
 */
package jp.co.cymefen.view.activity;

public interface MemoMapActivity_GeneratedInjector {
  void injectMemoMapActivity(MemoMapActivity memoMapActivity);
}
