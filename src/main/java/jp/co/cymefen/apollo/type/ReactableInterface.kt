package jp.co.cymefen.apollo.type

import u4.InterfaceType

class ReactableInterface {
    companion object {
        /**
         * GraphQL interface type, implemented here by Activity.
         */
        val type: InterfaceType = InterfaceType.Builder("ReactableInterface").build()
    }
}
