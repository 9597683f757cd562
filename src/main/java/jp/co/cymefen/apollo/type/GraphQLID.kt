/*
 * Maps the GraphQL scalar "ID" to kotlin.String, the same class that "String" uses.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLID {
    companion object {
        val type: CustomScalarType = CustomScalarType("ID", "kotlin.String")
    }
}
