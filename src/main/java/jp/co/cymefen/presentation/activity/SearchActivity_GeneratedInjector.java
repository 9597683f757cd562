/*
 * Hilt_SearchActivity.inject() casts its generated component to this type and calls this method
 * with the activity.
 */
package jp.co.cymefen.presentation.activity;

public interface SearchActivity_GeneratedInjector {
    void injectSearchActivity(SearchActivity searchActivity);
}
