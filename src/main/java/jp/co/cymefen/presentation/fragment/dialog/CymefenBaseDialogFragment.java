/*
 * Base dialog fragment that collects Rx subscriptions in one CompositeDisposable and disposes them
 * when the view is destroyed. getDisposables lazily replaces a disposed container, so
 * subscriptions added after onDestroyView still work. Subclasses call subscribeBus and override
 * onSubscribeEventBus to receive bus events on the main-thread scheduler.
 */
package jp.co.cymefen.presentation.fragment.dialog;

import androidx.fragment.app.DialogFragment;

import o5.Schedulers;

import q5.CompositeDisposable;

import h6.RxBus;

public class CymefenBaseDialogFragment extends DialogFragment {
    private CompositeDisposable _disposables = new CompositeDisposable();

    public final void dispose() {
        getDisposables().dispose();
    }

    // A disposed container can't take new subscriptions, so a fresh one is created on demand.
    public final CompositeDisposable getDisposables() {
        if (_disposables.isDisposed()) {
            _disposables = new CompositeDisposable();
        }
        return _disposables;
    }

    @Override
    public void onDestroyView() {
        dispose();
        super.onDestroyView();
    }

    protected void onSubscribeEventBus(Object event) {
    }

    /**
     * Each call adds another subscription, so calling it twice before dispose delivers every event
     * twice.
     */
    public final void subscribeBus() {
        getDisposables().add(RxBus.Companion.getInstance().getEvents().observeOn(Schedulers.mainThread()).subscribe(event -> onSubscribeEventBus(event)));
    }
}
