/*
 * Appends two arguments to the enclosing expression in order: the feature's "id" property, then
 * the label ids as a literal list.
 */
package jp.co.cymefen.presentation.view

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal class LogMapViewUpdateLabelCameraRotate(private val mapLabelIds: List<Long>) :
    Function1<Expression.ExpressionBuilder, Unit> {
    override fun invoke(expressionBuilder: Expression.ExpressionBuilder) {
        expressionBuilder.get { literal("id") }
        // toList copies the ids at the moment invoke runs.
        expressionBuilder.literal(mapLabelIds.toList())
    }
}
