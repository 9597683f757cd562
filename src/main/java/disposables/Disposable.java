/*
 * Contract for releasable resources; factories return EmptyDisposable.INSTANCE or a
 * RunnableDisposable wrapping a non-null Runnable that runs when disposed.
 */
package disposables;

import java.util.Objects;

import internal.EmptyDisposable;

public interface Disposable {

    void dispose();

    boolean isDisposed();

    static Disposable h() {
        return EmptyDisposable.INSTANCE;
    }

    static Disposable fromRunnable(Runnable run) {
        Objects.requireNonNull(run, "run is null");
        return new RunnableDisposable(run);
    }
}
