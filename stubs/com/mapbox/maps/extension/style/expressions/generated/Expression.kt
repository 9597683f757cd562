// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.extension.style.expressions), which the
// registry does not serve: a style expression, kept as the style spec writes it (an operator and
// its arguments, or a plain value). The stand-in evaluates the operators that filters use
// against a feature when the map is queried.
package com.mapbox.maps.extension.style.expressions.generated

import android.graphics.Color
import com.google.gson.JsonPrimitive
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.containsPoint

/**
 * Keeps an expression as its operator followed by argument expressions, or as a bare value, and
 * adds an evaluate step the SDK does not expose, since the SDK evaluates expressions in its native
 * renderer; only the operators listed in evaluate are understood.
 */
class Expression private constructor(contents: Any) : Value(contents) {

    /** The value of this expression for a feature at a zoom level; null where it is unknown. */
    internal fun evaluate(feature: Feature, zoom: Double): Any? {
        // A bare value is its own result; any operator not handled below gives null, whereas the
        // renderer supports the whole style spec.
        val parts = contents as? List<*> ?: return contents
        val args = parts.drop(1)
        fun arg(i: Int) = (args[i] as Expression).evaluate(feature, zoom)
        return when (parts[0]) {
            "literal" -> args[0]
            "get" -> (feature.getProperty(arg(0) as String) as? JsonPrimitive)?.let {
                when {
                    it.isBoolean -> it.asBoolean
                    it.isNumber -> it.asDouble
                    else -> it.asString
                }
            }
            "all" -> args.indices.all { arg(it) == true }
            "any" -> args.indices.any { arg(it) == true }
            "==" -> same(arg(0), arg(1))
            "!=" -> !same(arg(0), arg(1))
            "!" -> arg(0) != true
            "in" -> when (val haystack = arg(1)) {
                is List<*> -> haystack.any { same(arg(0), it) }
                is String -> haystack.contains(arg(0).toString())
                else -> false
            }
            "case" -> (0 until args.size - 1 step 2).firstOrNull { arg(it) == true }?.let { arg(it + 1) } ?: arg(args.size - 1)
            "zoom" -> zoom
            "within" -> (feature.geometry() as? Point)?.let { (args[0] as Polygon).containsPoint(it) }
            else -> null
        }
    }

    private fun same(a: Any?, b: Any?): Boolean =
        if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b

    open class ExpressionBuilder internal constructor(private val operator: String) {
        internal val arguments = mutableListOf<Expression>()

        fun literal(value: Double) {
            arguments += Companion.literal(value)
        }

        fun literal(value: String) {
            arguments += Companion.literal(value)
        }

        fun literal(value: List<Any>) {
            arguments += Companion.literal(value)
        }

        fun get(key: String) {
            arguments += Companion.get(key)
        }

        fun get(block: ExpressionBuilder.() -> Unit) {
            arguments += ExpressionBuilder("get").apply(block).build()
        }

        fun zoom() {
            arguments += Companion.zoom()
        }

        fun lineProgress() {
            arguments += operation("line-progress")
        }

        fun color(color: Int) {
            arguments += operation(
                "rgba", Companion.literal(Color.red(color).toDouble()), Companion.literal(Color.green(color).toDouble()),
                Companion.literal(Color.blue(color).toDouble()), Companion.literal(Color.alpha(color) / 255.0),
            )
        }

        /** Adds the input and the output of one stop of an interpolation or a step. */
        fun stop(block: ExpressionBuilder.() -> Unit) {
            arguments += ExpressionBuilder("stop").apply(block).arguments
        }

        internal fun build() = operation(operator, *arguments.toTypedArray())
    }

    class InterpolatorBuilder internal constructor() : ExpressionBuilder("interpolate") {
        fun linear() {
            arguments += operation("linear")
        }

        fun exponential(block: ExpressionBuilder.() -> Unit) {
            arguments += ExpressionBuilder("exponential").apply(block).build()
        }
    }

    companion object {
        private fun operation(operator: String, vararg arguments: Any): Expression = Expression(listOf(operator, *arguments))

        fun literal(value: Boolean) = Expression(value)

        fun literal(value: String) = Expression(value)

        fun literal(value: Double) = Expression(value)

        fun literal(value: Long) = Expression(value)

        fun literal(value: List<Any>) = operation("literal", value)

        fun get(key: String) = operation("get", literal(key))

        fun get(key: Expression) = operation("get", key)

        fun all(vararg expressions: Expression) = operation("all", *expressions)

        fun any(vararg expressions: Expression) = operation("any", *expressions)

        fun eq(left: Expression, right: Expression) = operation("==", left, right)

        fun neq(left: Expression, right: Expression) = operation("!=", left, right)

        fun not(expression: Expression) = operation("!", expression)

        fun color(color: Int) = operation(
            "rgba", literal(Color.red(color).toDouble()), literal(Color.green(color).toDouble()),
            literal(Color.blue(color).toDouble()), literal(Color.alpha(color) / 255.0),
        )

        fun toColor(expression: Expression) = operation("to-color", expression)

        fun inExpression(needle: Expression, haystack: Expression) = operation("in", needle, haystack)

        fun inExpression(block: ExpressionBuilder.() -> Unit) = ExpressionBuilder("in").apply(block).build()

        /** Conditions and outputs in turns, then the fallback output. */
        fun switchCase(vararg expressions: Expression) = operation("case", *expressions)

        fun interpolate(block: InterpolatorBuilder.() -> Unit) = InterpolatorBuilder().apply(block).build()

        fun step(block: ExpressionBuilder.() -> Unit) = ExpressionBuilder("step").apply(block).build()

        fun within(geometry: Geometry) = operation("within", geometry)

        fun zoom() = operation("zoom")
    }
}
