/*
 * Names the GraphQL object type "FieldMemoCategory" and declares no implemented interfaces.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.ObjectType

class FieldMemoCategory {
    companion object {
        val type: ObjectType = ObjectType.Builder("FieldMemoCategory").build()
    }
}
