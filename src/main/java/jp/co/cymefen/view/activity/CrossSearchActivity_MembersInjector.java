/*
 * Sets the presenter field of a CrossSearchActivity to a SearchPresenter taken from the Provider
 * supplied at creation.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.view.presenter.SearchPresenter;

public final class CrossSearchActivity_MembersInjector implements MembersInjector {
    private final Provider presenterProvider;

    public CrossSearchActivity_MembersInjector(Provider provider) {
        this.presenterProvider = provider;
    }

    public static MembersInjector create(Provider provider) {
        return new CrossSearchActivity_MembersInjector(provider);
    }

    public static void injectPresenter(CrossSearchActivity crossSearchActivity, SearchPresenter searchPresenter) {
        crossSearchActivity.presenter = searchPresenter;
    }

    public void injectMembers(Object instance) {
        injectMembers((CrossSearchActivity) instance);
    }

    /**
     * Fetches the presenter on every call and assigns it through injectPresenter. A provider
     * yielding another type throws ClassCastException.
     */
    public void injectMembers(CrossSearchActivity crossSearchActivity) {
        injectPresenter(crossSearchActivity, (SearchPresenter) this.presenterProvider.get());
    }
}
