/*
 * Lets a fragment hand out and accept a search parameter, optionally refetching results.
 */
package jp.co.cymefen.presentation.presenter;

import jp.co.cymefen.domain.entity.request.SearchParameter;

public interface ISearchableFragment {

    SearchParameter getParameter();

    void setSearchParameter(SearchParameter searchParameter, boolean isNeedFetch);
}
