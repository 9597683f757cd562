/*
 * Expression fragment that writes only the literal string "index" into the builder.
 */
package jp.co.cymefen.presentation.view

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal object VisibilityFirstIndexGet : (Expression.ExpressionBuilder) -> Unit {
    override fun invoke(builder: Expression.ExpressionBuilder) {
        builder.literal("index")
    }
}
