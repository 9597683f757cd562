/*
 * Describes the GraphQL object type "Author", which implements the Node and UserInterface
 * interfaces.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.ObjectType

class Author {
    companion object {
        val type: ObjectType = ObjectType.Builder("Author").interfaces(listOf(Node.type, UserInterface.type)).build()
    }
}
