/*
 * Describes the GraphQL object type "Landmark", which implements only the Node interface.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.ObjectType

class Landmark {
    companion object {
        val type: ObjectType = ObjectType.Builder("Landmark").interfaces(listOf(Node.type)).build()
    }
}
