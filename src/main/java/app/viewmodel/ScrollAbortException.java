/*
 * Checked exception with no message or cause, visible only inside this package.
 */
package app.viewmodel;

final class ScrollAbortException extends Exception {

    public ScrollAbortException() {
    }
}
