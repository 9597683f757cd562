/*
 * Passes every Throwable it receives to Logger.logError, and nothing is rethrown.
 */
package jp.co.cymefen.presentation.view

import s5.Consumer
import u7.Logger

internal object LogMapViewDrawLayersAsync2 : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Logger.logError(throwable)
    }
}
