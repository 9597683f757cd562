/*
 * Implements an RxJava error consumer that ignores every Throwable it receives.
 */
package jp.co.cymefen.view.customview

import io.reactivex.rxjava3.functions.Consumer

object HeadingErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // do nothing
    }
}
