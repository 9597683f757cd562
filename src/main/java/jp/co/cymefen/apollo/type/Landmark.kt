package jp.co.cymefen.apollo.type

import u4.ObjectType

class Landmark {
    companion object {
        /**
         * GraphQL object type "Landmark", which implements the Node interface.
         */
        val type: ObjectType = ObjectType.Builder("Landmark").interfaces(listOf(Node.type)).build()
    }
}
