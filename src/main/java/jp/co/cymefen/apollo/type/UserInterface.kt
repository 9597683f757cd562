package jp.co.cymefen.apollo.type

import u4.InterfaceType

class UserInterface {
    companion object {
        /**
         * GraphQL interface type, implemented here by Author.
         */
        val type: InterfaceType = InterfaceType.Builder("UserInterface").build()
    }
}
