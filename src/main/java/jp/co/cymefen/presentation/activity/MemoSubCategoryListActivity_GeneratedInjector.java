/*
 * Declares one void method that accepts a MemoSubCategoryListActivity argument.
 */
package jp.co.cymefen.presentation.activity;

public interface MemoSubCategoryListActivity_GeneratedInjector {
    void injectMemoSubCategoryListActivity(MemoSubCategoryListActivity memoSubCategoryListActivity);
}
