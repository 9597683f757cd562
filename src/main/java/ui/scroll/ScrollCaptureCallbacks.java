/*
 * Casts an arbitrary object to ScrollCaptureCallback; a non-matching object throws
 * ClassCastException.
 */
package ui.scroll;

import android.view.ScrollCaptureCallback;

public abstract class ScrollCaptureCallbacks {

    public static ScrollCaptureCallback asScrollCaptureCallback(Object obj) {
        return (ScrollCaptureCallback) obj;
    }
}
