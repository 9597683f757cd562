/*
 * Describes the GraphQL object type "LandmarkType", which implements only the Node interface.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.ObjectType

class LandmarkType {
    companion object {
        val type: ObjectType = ObjectType.Builder("LandmarkType").interfaces(listOf(Node.type)).build()
    }
}
