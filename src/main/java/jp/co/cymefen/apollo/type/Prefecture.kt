package jp.co.cymefen.apollo.type

import u4.ObjectType

class Prefecture {
    companion object {
        /**
         * GraphQL object type "Prefecture", which implements the Node interface.
         */
        val type: ObjectType = ObjectType.Builder("Prefecture").interfaces(listOf(Node.type)).build()
    }
}
