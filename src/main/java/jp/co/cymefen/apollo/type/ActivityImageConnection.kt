/*
 * Names the GraphQL object type "ActivityImageConnection" and declares no implemented interfaces.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.ObjectType

class ActivityImageConnection {
    companion object {
        val type: ObjectType = ObjectType.Builder("ActivityImageConnection").build()
    }
}
