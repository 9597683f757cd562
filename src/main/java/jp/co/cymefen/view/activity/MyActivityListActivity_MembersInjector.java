package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import di.Module;

import jp.co.cymefen.view.presenter.SearchPresenter;

/**
 * Injects a SearchPresenter into the field named presenter, not a use case.
 */
public final class MyActivityListActivity_MembersInjector implements MembersInjector<MyActivityListActivity> {
    private final Module<SearchPresenter> presenterProvider;

    public MyActivityListActivity_MembersInjector(Module<SearchPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MyActivityListActivity> create(Module<SearchPresenter> presenterProvider) {
        return new MyActivityListActivity_MembersInjector(presenterProvider);
    }

    public static void injectPresenter(MyActivityListActivity myActivityListActivity, SearchPresenter searchPresenter) {
        myActivityListActivity.presenter = searchPresenter;
    }

    /**
     * The presenter comes from the provider each time, so sharing it across screens depends on how
     * it is scoped.
     */
    public void injectMembers(MyActivityListActivity instance) {
        injectPresenter(instance, this.presenterProvider.get());
    }
}
