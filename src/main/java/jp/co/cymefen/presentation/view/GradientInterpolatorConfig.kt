/*
 * Builds a linear interpolation over line progress, with one stop for each non-null element of
 * distanceColorPairs.b; null elements are skipped.
 */
package jp.co.cymefen.presentation.view

import com.mapbox.maps.extension.style.expressions.generated.Expression

import kotlin.jvm.internal.F_2

import n6.p_2

internal class GradientInterpolatorConfig(
    private val distanceColorPairs: F_2<Array<p_2<Double, Int>?>>
) : (Expression.InterpolatorBuilder) -> Unit {
    override fun invoke(builder: Expression.InterpolatorBuilder) {
        builder.linear()
        builder.lineProgress()

        // Stops are added in array order, and Mapbox requires ascending stop inputs, so the array
        // must already be sorted.
        for (distanceColorPair in distanceColorPairs.b) {
            if (null != distanceColorPair) {
                builder.stop(GradientStopConfig(distanceColorPair))
            }
        }
    }
}
