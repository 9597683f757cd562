/*
 * Checked exception with no message or cause, visible only within this package.
 */
package jp.co.cymefen.presentation.viewmodel;

final class ActivityNotFoundException extends Exception {
    public ActivityNotFoundException() {
        super();
    }
}
