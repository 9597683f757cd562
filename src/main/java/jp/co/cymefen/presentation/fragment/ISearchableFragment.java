/*
 * Contract for reading a fragment's SearchParameter and replacing it, with a refresh flag.
 */
package jp.co.cymefen.presentation.fragment;

import jp.co.cymefen.domain.entity.request.SearchParameter;

public interface ISearchableFragment {
    SearchParameter getParameter();

    void setSearchParameter(SearchParameter searchParameter, boolean refresh);
}
