/*
 * Describes the GraphQL object type "Image", which implements BaseImage and Node, the same
 * interfaces as ActivityImage.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.ObjectType

class Image {
    companion object {
        val type: ObjectType = ObjectType.Builder("Image").interfaces(listOf(BaseImage.type, Node.type)).build()
    }
}
