/*
 * Maps the built-in GraphQL scalar "Float" to the Kotlin class name kotlin.Double.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLFloat {
    companion object {
        val type: CustomScalarType = CustomScalarType("Float", "kotlin.Double")
    }
}
