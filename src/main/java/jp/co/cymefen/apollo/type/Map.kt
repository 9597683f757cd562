/*
 * Describes the GraphQL object type "Map", which implements Node. Inside this package, a plain Map
 * refers to this class rather than to kotlin.collections.Map.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.ObjectType

class Map {
    companion object {
        val type: ObjectType = ObjectType.Builder("Map").interfaces(listOf(Node.type)).build()
    }
}
