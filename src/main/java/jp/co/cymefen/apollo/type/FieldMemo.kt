/*
 * Describes the GraphQL object type "FieldMemo", which implements only the Node interface.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.ObjectType

class FieldMemo {
    companion object {
        val type: ObjectType = ObjectType.Builder("FieldMemo").interfaces(listOf(Node.type)).build()
    }
}
