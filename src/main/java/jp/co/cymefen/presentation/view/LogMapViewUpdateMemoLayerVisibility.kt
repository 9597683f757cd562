/*
 * Appends the feature's "memo-marker-id" property and then the visible memo ids, as a literal
 * list, to the enclosing expression.
 */
package jp.co.cymefen.presentation.view

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal class LogMapViewUpdateMemoLayerVisibility(private val visibleMemoIds: List<Long>) :
    Function1<Expression.ExpressionBuilder, Unit> {
    override fun invoke(expressionBuilder: Expression.ExpressionBuilder) {
        expressionBuilder.get { literal("memo-marker-id") }
        // The list is copied at the moment invoke runs.
        expressionBuilder.literal(visibleMemoIds.toList())
    }
}
