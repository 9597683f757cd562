/*
 * Disposable whose live state is a non-null held value; dispose swaps it to null and passes the
 * old value to onDispose, and a null value means disposed.
 */
package disposables;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

abstract class ReferenceDisposable extends AtomicReference implements Disposable {

    ReferenceDisposable(Object value) {
        super(Objects.requireNonNull(value, "value is null"));
    }

    @Override
    public final void dispose() {
        // A plain read first skips the atomic swap when already disposed.
        if (get() != null) {
            Object o = getAndSet(null);
            if (o != null) {
                onDispose(o);
            }
        }
    }

    protected abstract void onDispose(Object value);

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }
}
