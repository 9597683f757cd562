package internal;

import disposables.Disposable;

/**
 * The Disposable that holds nothing: it counts as disposed from the start, and disposing it does
 * nothing.
 */
public enum EmptyDisposable implements Disposable {
    INSTANCE;

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}
