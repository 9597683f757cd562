/*
 * Maps the built-in GraphQL scalar "Boolean" to the Kotlin class name kotlin.Boolean.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLBoolean {
    companion object {
        val type: CustomScalarType = CustomScalarType("Boolean", "kotlin.Boolean")
    }
}
