package jp.co.cymefen.apollo.type

import u4.InterfaceType

class BaseImage {
    companion object {
        /**
         * GraphQL interface type, implemented here by ActivityImage and Image.
         */
        val type: InterfaceType = InterfaceType.Builder("BaseImage").build()
    }
}
