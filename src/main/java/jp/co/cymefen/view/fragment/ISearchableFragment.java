package jp.co.cymefen.view.fragment;

import jp.co.cymefen.domain.entity.request.SearchParameter;

/**
 * Fragments whose search state a host can read or replace.
 */
public interface ISearchableFragment {
    SearchParameter getParameter();

    /**
     * When withExecuteSearch is false the parameter is stored without running a search.
     */
    void setSearchParameter(SearchParameter searchParameter, boolean withExecuteSearch);
}
