/*
 * Returns Choreographer.getInstance() on every call, so each caller gets the instance for its own
 * thread.
 */
package jp.co.cymefen.presentation.activity

import android.view.Choreographer

internal object ChoreographerProvider : () -> Choreographer {
    override fun invoke(): Choreographer {
        return Choreographer.getInstance()
    }
}
