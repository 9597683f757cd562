package jp.co.cymefen.view.customview

import ia.d_2

/**
 * Errors from the heading stream are swallowed so they do not reach a default error handler.
 */
object HeadingErrorConsumer : d_2<Throwable> {
    override fun accept(t: Throwable) {
        // do nothing
    }
}
