package jp.co.cymefen.apollo.type

import u4.ObjectType

class FieldMemoCategory {
    companion object {
        /**
         * Carries only the GraphQL type name "FieldMemoCategory", with no interfaces attached.
         */
        val type: ObjectType = ObjectType.Builder("FieldMemoCategory").build()
    }
}
