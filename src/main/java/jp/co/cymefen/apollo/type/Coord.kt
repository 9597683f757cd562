/*
 * Names the GraphQL object type "Coord" and declares no implemented interfaces.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.ObjectType

class Coord {
    companion object {
        val type: ObjectType = ObjectType.Builder("Coord").build()
    }
}
