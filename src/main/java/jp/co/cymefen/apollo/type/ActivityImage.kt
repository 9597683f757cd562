/*
 * Describes the GraphQL object type "ActivityImage", which implements the BaseImage and Node
 * interfaces.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.ObjectType

class ActivityImage {
    companion object {
        val type: ObjectType = ObjectType.Builder("ActivityImage").interfaces(listOf(BaseImage.type, Node.type)).build()
    }
}
