/*
 * Gives a MyActivityListActivity its presenter field, a SearchPresenter taken from the stored
 * provider each time injectMembers runs. The value goes through a static setter that can also be
 * called directly.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.presentation.presenter.SearchPresenter;

public final class MyActivityListActivity_MembersInjector implements a_2<MyActivityListActivity> {
    private final M5.a_2<SearchPresenter> presenterProvider;

    public MyActivityListActivity_MembersInjector(M5.a_2<SearchPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static a_2<MyActivityListActivity> create(M5.a_2<SearchPresenter> presenterProvider) {
        return new MyActivityListActivity_MembersInjector(presenterProvider);
    }

    public static void injectPresenter(MyActivityListActivity obj, SearchPresenter searchPresenter) {
        // The field is written directly, so presenter must stay visible within this package.
        obj.presenter = searchPresenter;
    }

    public void injectMembers(MyActivityListActivity myActivityListActivity) {
        injectPresenter(myActivityListActivity, this.presenterProvider.get());
    }
}
