package jp.co.cymefen.apollo.type

import u4.ObjectType

class FieldMemoConnection {
    companion object {
        /**
         * Carries only the GraphQL type name "FieldMemoConnection", with no interfaces attached.
         */
        val type: ObjectType = ObjectType.Builder("FieldMemoConnection").build()
    }
}
