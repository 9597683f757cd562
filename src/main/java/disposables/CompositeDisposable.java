package disposables;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.internal.util.OpenHashSet;

/**
 * Holds Disposables so that they can be disposed together. Once disposed, it accepts nothing new.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * The collection of deferred Disposables, null if disposed.
     */
    OpenHashSet disposables;

    /**
     * Indicates this CompositeDisposable has been disposed and
     * can't hold new Disposables anymore.
     */
    volatile boolean disposed;

    /**
     * Dispose all contained resources and prevent new ones
     * from being added.
     * <p>The method does nothing if this CompositeDisposable
     * has already been disposed.
     * See {@link #clear()} for a way to dispose those resources
     * but keep the CompositeDisposable alive.
     */
    @Override
    public void dispose() {
        // Unlocked fast path. The volatile read lets callers skip the lock once disposed.
        if (disposed) {
            return;
        }
        OpenHashSet set;
        synchronized (this) {
            // Checked again under the lock, so only one caller takes the set and disposes it.
            if (disposed) {
                return;
            }
            disposed = true;
            set = disposables;
            // The set is detached under the lock but disposed outside it, so callbacks never run
            // while the lock is held.
            disposables = null;
        }
        disposeAll(set);
    }

    @Override
    public boolean add(Disposable d) {
        Objects.requireNonNull(d, "disposable is null");
        // Double-checked so that an add racing with dispose either lands in the set or falls
        // through below.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet set = disposables;
                    // The set is created lazily on the first add, and again after clear has nulled
                    // it.
                    if (set == null) {
                        set = new OpenHashSet();
                        disposables = set;
                    }
                    set.add(d);
                    return true;
                }
            }
        }
        // Rejected items are disposed right away, so a late add never leaks a resource.
        d.dispose();
        return false;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Removes and disposes the given disposable if it is part of this
     * CompositeDisposable.
     *
     * @param d the disposable to remove and dispose, not null
     * @return true if the operation was successful
     */
    @Override
    public boolean remove(Disposable d) {
        // Only an item actually held here is disposed. Unknown items are left untouched.
        if (delete(d)) {
            d.dispose();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes the given disposable from this container without disposing it.
     */
    @Override
    public boolean delete(Disposable d) {
        Objects.requireNonNull(d, "disposable is null");
        // Returns false once disposed, because the set is already gone.
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }
            OpenHashSet set = disposables;
            if (set != null && set.remove(d)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Dispose all contained Disposables and keep the
     * CompositeDisposable active (accepting new Disposables) for later use.
     * <p>The operation does nothing if the container has been disposed before.
     */
    public void clear() {
        if (disposed) {
            return;
        }
        OpenHashSet set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            set = disposables;
            // Unlike dispose, the disposed flag stays false, so later adds start a fresh set.
            disposables = null;
        }
        disposeAll(set);
    }

    /**
     * Disposes all items of the given set and rethrows any failures.
     *
     * @param set the set to iterate over
     */
    void disposeAll(OpenHashSet set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        // Every item is disposed even if some throw. Failures are gathered and reported at the
        // end.
        for (Object o : set.keys()) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable ex) {
                    // Fatal errors propagate at once instead of being collected.
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            // A single failure is rethrown on its own, while two or more are wrapped in a
            // CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    /**
     * Returns the number of currently held Disposables.
     *
     * @return the number of currently held Disposables
     */
    public int size() {
        // Reports 0 once disposed, and also before the first add, when the set is still null.
        if (disposed) {
            return 0;
        }
        synchronized (this) {
            if (disposed) {
                return 0;
            }
            OpenHashSet set = disposables;
            return set != null ? set.size() : 0;
        }
    }
}
