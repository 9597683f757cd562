/*
 * Describes the GraphQL object type "Prefecture", which implements only the Node interface.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.ObjectType

class Prefecture {
    companion object {
        val type: ObjectType = ObjectType.Builder("Prefecture").interfaces(listOf(Node.type)).build()
    }
}
