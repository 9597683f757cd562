package jp.co.cymefen.apollo.type

import u4.CustomScalarType

class GraphQLInt {
    companion object {
        /**
         * GraphQL "Int" is signed 32-bit, matching Kotlin Int.
         */
        val type: CustomScalarType = CustomScalarType("Int", "kotlin.Int")
    }
}
