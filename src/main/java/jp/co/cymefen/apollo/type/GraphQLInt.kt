/*
 * Maps the built-in GraphQL scalar "Int" to the Kotlin class name kotlin.Int.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLInt {
    companion object {
        val type: CustomScalarType = CustomScalarType("Int", "kotlin.Int")
    }
}
