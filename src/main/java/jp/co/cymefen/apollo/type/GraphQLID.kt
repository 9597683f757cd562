package jp.co.cymefen.apollo.type

import u4.CustomScalarType

class GraphQLID {
    companion object {
        /**
         * GraphQL "ID" is carried as a String, even for numeric identifiers.
         */
        val type: CustomScalarType = CustomScalarType("ID", "kotlin.String")
    }
}
