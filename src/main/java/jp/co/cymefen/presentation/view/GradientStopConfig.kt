/*
 * Emits one interpolation stop: the pair's c() value as the literal input, then d() converted to
 * Int as its colour, in that order.
 */
package jp.co.cymefen.presentation.view

import com.mapbox.maps.extension.style.expressions.generated.Expression

import n6.p_2

internal class GradientStopConfig(
    private val distanceColorPair: p_2<Double, Int>
) : (Expression.ExpressionBuilder) -> Unit {
    override fun invoke(builder: Expression.ExpressionBuilder) {
        builder.literal(distanceColorPair.c())
        builder.color((distanceColorPair.d()).toInt())
    }
}
