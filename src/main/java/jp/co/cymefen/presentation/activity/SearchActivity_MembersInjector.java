/*
 * Fills the presenter field of a SearchActivity. injectMembers calls get() on the provider stored
 * at construction and passes the SearchPresenter to injectPresenter, which assigns it. The static
 * method can also set the field directly without a provider.
 */
package jp.co.cymefen.presentation.activity;

import ab.a_2;

import jp.co.cymefen.presentation.presenter.SearchPresenter;

public final class SearchActivity_MembersInjector implements a_2<SearchActivity> {
    private final lc.a_2<SearchPresenter> presenterProvider;

    public SearchActivity_MembersInjector(lc.a_2<SearchPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static a_2<SearchActivity> create(lc.a_2<SearchPresenter> presenterProvider) {
        return new SearchActivity_MembersInjector(presenterProvider);
    }

    public static void injectPresenter(SearchActivity instance, SearchPresenter presenter) {
        instance.presenter = presenter;
    }

    @Override
    public void injectMembers(SearchActivity instance) {
        injectPresenter(instance, presenterProvider.get());
    }
}
