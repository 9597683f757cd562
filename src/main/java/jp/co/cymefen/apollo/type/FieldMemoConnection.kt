/*
 * Names the GraphQL object type "FieldMemoConnection" and declares no implemented interfaces.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.ObjectType

class FieldMemoConnection {
    companion object {
        val type: ObjectType = ObjectType.Builder("FieldMemoConnection").build()
    }
}
