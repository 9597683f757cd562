/*
 * Describes the GraphQL object type "Activity", which implements DomoReceivableInterface, Node and
 * ReactableInterface.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.ObjectType

class Activity {
    companion object {
        val type: ObjectType = ObjectType.Builder("Activity").interfaces(listOf(DomoReceivableInterface.type, Node.type, ReactableInterface.type)).build()
    }
}
