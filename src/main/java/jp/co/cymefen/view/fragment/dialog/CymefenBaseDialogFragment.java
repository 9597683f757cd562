/*
 * Base dialog fragment that ties RxJava subscriptions to the view lifecycle. All subscriptions go
 * into one CompositeDisposable, and onDestroyView disposes it before the view is torn down.
 * subscribeBus sends every EventBus event, observed on the Android main thread, to
 * onSubscribeEventBus. Subclasses override that hook; the default ignores the event.
 */
package jp.co.cymefen.view.fragment.dialog;

import androidx.fragment.app.DialogFragment;

import bus.EventBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;

public class CymefenBaseDialogFragment extends DialogFragment {
    public static final int $stable = 8;

    /**
     * Replaced by getDisposables once disposed, so read it through that getter and never keep a
     * reference to it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public final void dispose() {
        getDisposables().dispose();
    }

    // A disposed container accepts no more subscriptions, so a fresh one replaces it
    public final CompositeDisposable getDisposables() {
        if (this.disposables.isDisposed()) {
            this.disposables = new CompositeDisposable();
        }
        return this.disposables;
    }

    @Override
    public void onDestroyView() {
        // Disposing before super stops bus events from reaching a subclass whose view is gone. A
        // later subscribeBus, for example after the view is recreated, gets a fresh container.
        dispose();
        super.onDestroyView();
    }

    protected void onSubscribeEventBus(Object busEvent) {
    }

    /**
     * Each call adds one more subscription, so calling it twice delivers every event twice until
     * the next dispose.
     */
    public final void subscribeBus() {
        getDisposables().add(EventBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object obj) {
                CymefenBaseDialogFragment.this.onSubscribeEventBus(obj);
            }
        }));
    }
}
