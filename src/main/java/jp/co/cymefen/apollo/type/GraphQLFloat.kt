package jp.co.cymefen.apollo.type

import u4.CustomScalarType

class GraphQLFloat {
    companion object {
        /**
         * GraphQL "Float" is double precision, so it maps to Kotlin Double.
         */
        val type: CustomScalarType = CustomScalarType("Float", "kotlin.Double")
    }
}
