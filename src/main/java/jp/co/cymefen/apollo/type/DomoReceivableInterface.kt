/*
 * Names the GraphQL interface "DomoReceivableInterface", which the Activity object type
 * implements.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.InterfaceType

class DomoReceivableInterface {
    companion object {
        val type: InterfaceType = InterfaceType.Builder("DomoReceivableInterface").build()
    }
}
