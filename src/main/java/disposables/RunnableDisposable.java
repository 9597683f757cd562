package disposables;

/**
 * Runs its Runnable on the first dispose only. Later disposes do nothing.
 */
final class RunnableDisposable extends ReferenceDisposable {

    RunnableDisposable(Runnable runnable) {
        super(runnable);
    }

    @Override
    protected void onDispose(Object value) {
        runAction((Runnable) value);
    }

    /**
     * Run the callback Runnable.
     * @param action the action to run, not null
     */
    protected void runAction(Runnable action) {
        // Overridable hook. An exception thrown here reaches the caller of dispose.
        action.run();
    }

    @Override
    public String toString() {
        // After dispose, get() returns null, so the text then shows null.
        return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
    }
}
