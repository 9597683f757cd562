/*
 * Turns each Long from an RxJava stream into a heading taken from a fixed list, and applies it to
 * the map camera bearing.
 */
package jp.co.cymefen.view.customview

import io.reactivex.rxjava3.functions.Consumer

class HeadingIndexConsumer(
    private val degrees: List<Double>,
    private val logMapView: LogMapView,
) : Consumer<Long> {
    override fun accept(t: Long) {
        // The value is used directly as a list index, so a value outside 0 until degrees.size
        // throws IndexOutOfBoundsException.
        val heading = degrees[t.toInt()]
        logMapView.updateCameraBearing(heading, false)
    }
}
