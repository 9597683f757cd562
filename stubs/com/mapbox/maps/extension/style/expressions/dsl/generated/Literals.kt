// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.extension.style.expressions.dsl), which the
// registry does not serve: literal values for expressions written as functions.
package com.mapbox.maps.extension.style.expressions.dsl.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression

fun literal(value: String): Expression = Expression.literal(value)

fun literal(value: Long): Expression = Expression.literal(value)

fun literal(value: List<Any>): Expression = Expression.literal(value)
