/*
 * Declares one method taking a MemoSubCategoryListActivity for member injection.
 */
package jp.co.cymefen.view.activity;

public interface MemoSubCategoryListActivity_GeneratedInjector {
  void injectMemoSubCategoryListActivity(MemoSubCategoryListActivity memoSubCategoryListActivity);
}
