/*
 * Tells whether the given object is a ForegroundServiceStartNotAllowedException; null or any other
 * type yields false.
 */
package jp.co.cymefen.view.activity;

import android.app.ForegroundServiceStartNotAllowedException;

public abstract class ForegroundServiceStartNotAllowedChecks {

    public static boolean isForegroundServiceStartNotAllowed(Object throwable) {
        return throwable instanceof ForegroundServiceStartNotAllowedException;
    }
}
