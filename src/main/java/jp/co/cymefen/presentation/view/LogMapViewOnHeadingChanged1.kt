/*
 * Uses each emitted Long as an index into degrees and turns the camera to that bearing.
 */
package jp.co.cymefen.presentation.view

import s5.Consumer

internal class LogMapViewOnHeadingChanged1(
    private val degrees: List<Double>,
    private val mapView: LogMapView
) :
    Consumer<Long> {
    override fun accept(aLong: Long) {
        // An index past the end of degrees throws, for example 5 on a list of 5 entries.
        val bearing =
            degrees[aLong.toInt()]
        mapView.updateCameraBearing(bearing, false)
    }
}
