/*
 * Stand-in for the ALOG SDK's background runner (see AlogLogger).
 */
package com.android.alog;

/** Runs a receiver's work on a thread of its own. */
final class AsyncTaskRunner {

    private final Runnable task;

    AsyncTaskRunner(Runnable task) {
        this.task = task;
    }

    /** False when the thread could not be started, and the task will not run. */
    boolean execute() {
        try {
            new Thread(task, "alog").start();
            return true;
        } catch (OutOfMemoryError | IllegalThreadStateException e) {
            AlogLogger.warn("AsyncTaskRunner", e.toString());
            return false;
        }
    }
}
