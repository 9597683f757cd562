/*
 * Emits the same single "index" literal as VisibilityFirstIndexGet, as a separate stateless
 * singleton.
 */
package jp.co.cymefen.presentation.view

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal object VisibilitySecondIndexGet : (Expression.ExpressionBuilder) -> Unit {
    override fun invoke(builder: Expression.ExpressionBuilder) {
        builder.literal("index")
    }
}
