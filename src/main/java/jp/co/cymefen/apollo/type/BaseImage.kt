/*
 * Names the GraphQL interface "BaseImage", which both ActivityImage and Image implement.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.InterfaceType

class BaseImage {
    companion object {
        val type: InterfaceType = InterfaceType.Builder("BaseImage").build()
    }
}
