/*
 * Gives a MyActivityListActivity its SearchPresenter. injectMembers gets one from the stored
 * provider, and the static injectPresenter writes it to the activity's presenter field.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.view.presenter.SearchPresenter;

public final class MyActivityListActivity_MembersInjector implements MembersInjector<MyActivityListActivity> {
    private final Provider<SearchPresenter> presenterProvider;

    public MyActivityListActivity_MembersInjector(Provider<SearchPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MyActivityListActivity> create(Provider<SearchPresenter> presenterProvider) {
        return new MyActivityListActivity_MembersInjector(presenterProvider);
    }

    public static void injectPresenter(MyActivityListActivity myActivityListActivity, SearchPresenter searchPresenter) {
        myActivityListActivity.presenter = searchPresenter;
    }

    /**
     * Each call asks the provider again, so re-injecting an activity replaces its presenter with
     * whatever the provider returns then.
     */
    public void injectMembers(MyActivityListActivity instance) {
        injectPresenter(instance, this.presenterProvider.get());
    }
}
