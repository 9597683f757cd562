package jp.co.cymefen.apollo.type

import u4.ObjectType

class Coord {
    companion object {
        /**
         * Carries only the GraphQL type name "Coord", with no interfaces attached.
         */
        val type: ObjectType = ObjectType.Builder("Coord").build()
    }
}
