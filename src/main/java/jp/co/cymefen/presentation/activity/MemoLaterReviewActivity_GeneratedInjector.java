/*
 * Declares one method that takes a MemoLaterReviewActivity to inject it.
 */
package jp.co.cymefen.presentation.activity;

public interface MemoLaterReviewActivity_GeneratedInjector {
  void injectMemoLaterReviewActivity(MemoLaterReviewActivity memoLaterReviewActivity);
}
