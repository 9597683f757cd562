/*
 * Maps the GraphQL scalar "ISO8601DateTime" to java.time.LocalDateTime, with the class given by
 * its name as a string.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.CustomScalarType

class ISO8601DateTime {
    companion object {
        val type: CustomScalarType = CustomScalarType("ISO8601DateTime", "java.time.LocalDateTime")
    }
}
