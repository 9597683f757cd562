/*
 * Maps the GraphQL scalar "BigInt" to the Kotlin class name kotlin.Long.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.CustomScalarType

class BigInt {
    companion object {
        val type: CustomScalarType = CustomScalarType("BigInt", "kotlin.Long")
    }
}
