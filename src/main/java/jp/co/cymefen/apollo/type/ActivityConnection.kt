/*
 * Names the GraphQL object type "ActivityConnection" and declares no implemented interfaces.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.ObjectType

class ActivityConnection {
    companion object {
        val type: ObjectType = ObjectType.Builder("ActivityConnection").build()
    }
}
