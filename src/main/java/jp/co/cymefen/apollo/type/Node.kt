package jp.co.cymefen.apollo.type

import u4.InterfaceType

class Node {
    companion object {
        /**
         * GraphQL interface type, implemented here by most of the object types.
         */
        val type: InterfaceType = InterfaceType.Builder("Node").build()
    }
}
