/*
 * Names the GraphQL object type "Query" and declares no implemented interfaces.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.ObjectType

class Query {
    companion object {
        val type: ObjectType = ObjectType.Builder("Query").build()
    }
}
