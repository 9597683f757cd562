/*
 * Swallows heading stream errors, with no logging, unlike LogMapViewDrawLayersAsync2.
 */
package jp.co.cymefen.presentation.view

import s5.Consumer

// Errors are ignored.
internal object LogMapViewOnHeadingChanged2 : Consumer<Throwable> {
    override fun accept(throwable: Throwable) = Unit
}
