/*
 * Base for presenters that keep an EventBus subscription and a shared holder for running requests.
 * getDisposable creates that holder lazily and replaces it whenever the field is null or its a()
 * check returns true. subscribe and subclass requests register on whichever holder is current.
 */
package jp.co.cymefen.presentation.presenter;

import j.b.t.a;

import jp.co.cymefen.util.rx.EventBus;

public abstract class BaseSubscriptionPresenter {
    private a _disposable;

    private boolean requestCompleted = false;

    protected abstract void onSubNext(Object object);

    protected abstract void onSubError(Throwable throwable);

    protected abstract void onSubCompleted();

    protected a getDisposable() {
        if (_disposable == null || _disposable.a()) {
            _disposable = new a();
        }
        return _disposable;
    }

    public void subscribe() {
        getDisposable().b(
                EventBus.getInstance().toObservable()
                        .a(j.b.s.b.a.a())
                        .a(this::onSubNext, e -> {
                            // The throwable is passed to t.a.a.b before onSubError runs.
                            t.a.a.b(e);
                            onSubError(e);
                        }, this::onSubCompleted));
    }

    public void unSubscribe() {
        getDisposable().d();
    }

    protected boolean getRequestCompleted() {
        return requestCompleted;
    }

    protected void setRequestCompleted(boolean requestCompleted) {
        this.requestCompleted = requestCompleted;
    }
}
