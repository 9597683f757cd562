/*
 * Declares a single entry point that fills the injected members of a MemoLaterReviewActivity.
 */
package jp.co.cymefen.view.activity;

public interface MemoLaterReviewActivity_GeneratedInjector {
  void injectMemoLaterReviewActivity(MemoLaterReviewActivity memoLaterReviewActivity);
}
