package jp.co.cymefen.apollo.type

import u4.ObjectType

class ActivityImageConnection {
    companion object {
        /**
         * Carries only the GraphQL type name "ActivityImageConnection", with no interfaces
         * attached.
         */
        val type: ObjectType = ObjectType.Builder("ActivityImageConnection").build()
    }
}
